/*
 * Reports a failed response to ReplyResponseHandler's callback as the code plus a null body.
 */
package com.selritra.mgassistant.chat.store;

class ReplyFailureRunnable implements Runnable {

	final ReplyResponseHandler handler;
	final int code;

	ReplyFailureRunnable(ReplyResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
