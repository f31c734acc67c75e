package com.selritra.net.http;

import org.json.JSONObject;

/**
 * Listener that receives the response body as text. A body that is a JSON object with an
 * "errcode"/"errmsg" gives the code and message, as for ApiCallback.
 */
public abstract class JsonCallback extends ApiCallback {

	@Override
	public boolean onResult(Object data, int code, String msg, int requestId,
			boolean fromCache) {
		String text = bodyText(data);
		if (code == 0 && text != null) {
			try {
				JSONObject json = new JSONObject(text);
				code = json.optInt("errcode", 0);
				msg = json.optString("errmsg", msg);
			} catch (Exception e) {
				// not a JSON object: the text is passed on as it is
			}
		}
		return onResponse(text, code, msg, requestId, fromCache);
	}

	/** Subclasses override this one or onResult(String, ...). */
	public boolean onResponse(String result, int code, String msg,
			int requestId, boolean fromCache) {
		return onResult(result, code, msg, requestId, fromCache);
	}

	public boolean onResult(String result, int code, String msg,
			int requestId, boolean fromCache) {
		return false;
	}
}
