/*
 * Reports a failed response to ChatResponseHandler's callback as the code plus a null body.
 */
package com.selritra.mgassistant.chat.store;

class ChatFailureRunnable implements Runnable {

	final ChatResponseHandler handler;
	final int code;

	ChatFailureRunnable(ChatResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
