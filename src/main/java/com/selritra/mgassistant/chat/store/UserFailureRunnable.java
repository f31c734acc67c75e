/*
 * Reports a failed response to UserResponseHandler's callback as the code plus a null body.
 */
package com.selritra.mgassistant.chat.store;

class UserFailureRunnable implements Runnable {

	final UserResponseHandler handler;
	final int code;

	UserFailureRunnable(UserResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
