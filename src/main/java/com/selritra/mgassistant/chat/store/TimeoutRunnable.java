/*
 * Answers a pending callback with code -2 and no JSON, distinct from the -1 that SocketClient uses
 * for a reply lacking a code.
 */
package com.selritra.mgassistant.chat.store;

class TimeoutRunnable implements Runnable {

	final SocketManager client;
	final ResponseCallback callback;

	TimeoutRunnable(SocketManager client, ResponseCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onResult(-2, null);
	}
}
