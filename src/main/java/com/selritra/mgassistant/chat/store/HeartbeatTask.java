/*
 * Runs SocketManager.checkTimeouts from a Timer; the catch keeps an exception from killing the
 * Timer thread and cancelling later runs.
 */
package com.selritra.mgassistant.chat.store;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

	final SocketManager client;

	HeartbeatTask(SocketManager client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {

			client.checkTimeouts();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
