package com.selritra.net.core;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

import org.json.JSONObject;

/**
 * Response handler that parses the body as a JSON object. Subclasses override onSuccess,
 * onJsonSuccess or onResponse, all with the parsed object.
 */
public abstract class JsonResponseCallback extends ResponseHandler {

	@Override
	public boolean onSuccess(Object data, int status, String msg, int requestId,
			boolean fromCache) {
		JSONObject json = null;
		if (status == 0) {
			try {
				json = new JSONObject(bodyText(data));
			} catch (Exception e) {
				status = -1;
				msg = AppBootstrap.getResourceString(R.string.json_parse_data_failed);
			}
		}
		return onSuccess(json, status, msg, requestId, fromCache);
	}

	public boolean onSuccess(JSONObject json, int status, String msg,
			int requestId, boolean fromCache) {
		return onJsonSuccess(json, status, msg, requestId, fromCache);
	}

	public boolean onJsonSuccess(JSONObject json, int status, String msg,
			int requestId, boolean fromCache) {
		return onResponse(json, status, msg, requestId, fromCache);
	}
}
