/*
 * Runnable posted by ConnectCallback that calls fetchNotifications on the callback's PushClient.
 */
package com.selritra.mgassistant.push.message;

class FetchNotificationsTask implements Runnable {
	
	final ConnectCallback callback;

	FetchNotificationsTask(ConnectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.client.fetchNotifications();
	}
}
