/*
 * Reports a failed response to PostResponseHandler's callback as the code plus a null body.
 */
package com.selritra.mgassistant.chat.store;

class PostFailureRunnable implements Runnable {

	final PostResponseHandler handler;
	final int code;

	PostFailureRunnable(PostResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
