package com.selritra.net.http;

import org.json.JSONObject;

/**
 * Listener that only needs to know whether the request succeeded: code 0 goes to onSuccess,
 * any other code to onFailure, each with the request id and the message.
 */
public abstract class ResponseCallback extends ApiCallback {

	@Override
	public boolean onResponse(JSONObject json, int code, String msg, int requestId,
			boolean fromCache) {
		if (code == 0) {
			onSuccess(code, requestId, msg);
		} else {
			onFailure(code, requestId, msg);
		}
		return false;
	}

	public abstract void onSuccess(int code, int requestId, String msg);

	public abstract void onFailure(int code, int requestId, String msg);
}
