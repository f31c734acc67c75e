/*
 * Reports a failed response to ProfileResponseHandler's callback as the code with a null body.
 */
package com.selritra.mgassistant.chat.store;

class ProfileFailureRunnable implements Runnable {

	final ProfileResponseHandler handler;
	final int code;

	ProfileFailureRunnable(ProfileResponseHandler handler, int code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void run() {
		handler.callback.onResult(code, null);
	}
}
