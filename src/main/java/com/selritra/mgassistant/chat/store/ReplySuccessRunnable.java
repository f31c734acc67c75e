/*
 * Passes the parsed JSON and its code to ReplyResponseHandler's callback when the posted runnable
 * runs.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

class ReplySuccessRunnable implements Runnable {

	final ReplyResponseHandler handler;
	final int code;
	final JSONObject json;

	ReplySuccessRunnable(ReplyResponseHandler handler, int code, JSONObject json) {
		this.handler = handler;
		this.code = code;
		this.json = json;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, json);
	}
}
