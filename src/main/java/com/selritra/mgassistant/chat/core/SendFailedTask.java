/*
 * ChatManager.purgeExpired posts one for a request that outlived its 5 second window. It answers
 * the callback with -2 on the handler's thread.
 */
package com.selritra.mgassistant.chat.core;

class SendFailedTask implements Runnable {

	final ChatManager manager;
	final ResponseCallback callback;
	
	SendFailedTask (ChatManager manager, ResponseCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.onResult(-2, null);
	}
	
}
