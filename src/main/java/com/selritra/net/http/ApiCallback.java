package com.selritra.net.http;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Listener of one request. RequestManager hands over the raw result (bytes, or a File for a
 * download) with code 0, or null with the transport error. The body is parsed as JSON, and the
 * server's own "errcode"/"errmsg" become the code and message handed to onResponse.
 */
public abstract class ApiCallback {

	/** Called by the APIs just before a request is sent. */
	public boolean onStart() {
		return false;
	}

	public boolean onProgress(int percent, long progress, long total) {
		return true;
	}

	public boolean onUploadProgress(int percent, long progress, long total) {
		return true;
	}

	public boolean onResult(Object data, int code, String msg, int requestId,
			boolean fromCache) {
		JSONObject json = null;
		if (code == 0) {
			try {
				json = new JSONObject(bodyText(data));
				code = json.optInt("errcode", 0);
				msg = json.optString("errmsg", msg);
			} catch (Exception e) {
				json = null;
				code = -1;
				msg = AppBootstrap.getResourceString(R.string.json_parse_data_failed);
			}
		}
		return onResponse(json, code, msg, requestId, fromCache);
	}

	/** Subclasses override this one or onResult(JSONObject, ...). */
	public boolean onResponse(JSONObject json, int code, String msg,
			int requestId, boolean fromCache) {
		return onResult(json, code, msg, requestId, fromCache);
	}

	public boolean onResult(JSONObject json, int code, String msg,
			int requestId, boolean fromCache) {
		return false;
	}

	protected static String bodyText(Object data) {
		if (data instanceof byte[]) {
			try {
				return new String((byte[]) data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return new String((byte[]) data);
			}
		}
		return data == null ? null : data.toString();
	}
}
