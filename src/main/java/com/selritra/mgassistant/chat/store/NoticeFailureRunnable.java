/*
 * Reports a failed response to NoticeResponseHandler's callback as the code with a null body.
 */
package com.selritra.mgassistant.chat.store;

class NoticeFailureRunnable implements Runnable {

	final NoticeResponseHandler handler;
	final int code;

	NoticeFailureRunnable(NoticeResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
