/*
 * Passes the parsed JSON and its code to ChatResponseHandler's callback when the posted runnable
 * runs.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

class ChatSuccessRunnable implements Runnable {

	final ChatResponseHandler handler;
	final int code;
	final JSONObject json;

	ChatSuccessRunnable(ChatResponseHandler handler, int code, JSONObject jsonObject) {
		this.handler = handler;
		this.code = code;
		this.json = jsonObject;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, json);
	}
}
