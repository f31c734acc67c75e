/*
 * Sends a single ping over the shared socket connection each time it runs, but only if that
 * connection exists and is open. SocketEventListener schedules it every 60 seconds while
 * connected.
 */
package com.selritra.mgassistant.push;

import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.store.SocketManager;

public class PingTask extends Thread {
	
	final PushService service;
	
	public PingTask(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		if( SocketManager.getInstance().connection != null &&  SocketManager.getInstance().connection.isOpen()){
			Logger.logInfo("socket", "send ping");
			SocketManager.getInstance().connection.sendPing();
		}
	}
}
