/*
 * Runnable that SocketClient.onMessage posts to ChatManager.handler. It hands the reply's code
 * field and whole JSON to the waiting callback on the handler's thread.
 */
package com.selritra.mgassistant.chat.core;

import org.json.JSONObject;

class MessageReplyTask implements Runnable {
	
	final SocketClient socket;
	final ResponseCallback callback;
	final int code;
	final JSONObject data;
	
	MessageReplyTask(SocketClient socket, ResponseCallback callback, int code, JSONObject obj) {
		this.socket = socket;
		this.callback = callback;
		this.code = code;
		this.data = obj;
	}
	
	@Override
	public void run() {
		callback.onResult(code, data);
	}
}
