/*
 * Runnable posted by ConnectCallback that calls fetchMessages on the callback's PushClient.
 */
package com.selritra.mgassistant.push.message;

class FetchMessagesTask implements Runnable {
	
	final ConnectCallback callback;

	FetchMessagesTask(ConnectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.client.fetchMessages();
	}
}
