/*
 * ChatManager.connect posts one for each live pending callback when it replaces the socket. It
 * answers with -3, the same code sendRequest gives when not connected.
 */
package com.selritra.mgassistant.chat.core;

class NotConnectedTask implements Runnable {

	final ChatManager manager;
	final ResponseCallback callback;
	
	NotConnectedTask (ChatManager manager, ResponseCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.onResult(-3, null);
	}

}
