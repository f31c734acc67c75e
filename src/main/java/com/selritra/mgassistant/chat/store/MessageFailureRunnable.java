/*
 * Reports a failed response to MessageResponseHandler's callback as the code with a null body.
 */
package com.selritra.mgassistant.chat.store;

class MessageFailureRunnable implements Runnable {

	final MessageResponseHandler handler;
	final int code;

	MessageFailureRunnable(MessageResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
