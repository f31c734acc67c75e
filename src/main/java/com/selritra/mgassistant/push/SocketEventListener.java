/*
 * Reacts to the socket's lifecycle. On connect it cancels the reconnect poll, resets idleCount and
 * starts a ping every 60 seconds. On close it cancels the ping, counts the close and starts a
 * reconnect poll every 5 seconds unless one is already scheduled.
 */
package com.selritra.mgassistant.push;

import com.selritra.log.LogPrinter;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.store.ConnectionListener;

import java.util.concurrent.TimeUnit;

class SocketEventListener implements ConnectionListener {
	
	final PushService service;
	
	SocketEventListener(PushService service){
		this.service = service;
	}

	@Override
	public void onConnected() {
		LogPrinter.print("socket connected:uid=" + PushSession.getInstance().getCurrentUid() + "|url="
				+ PushSession.getInstance().getUrl());
		Logger.logInfo("socket", "onConnect");
		service.running = false;
		service.idleCount = 0;
		if (service.pollFuture != null) {
			service.pollFuture.cancel(true);
			service.pollFuture = null;
		}
		if (service.pollTask != null) {
			service.pollTask = null;
		}
		if (service.heartbeatFuture != null) {
			service.heartbeatFuture.cancel(true);
			service.heartbeatFuture = null;
		}
		if (service.heartbeatTask != null) {
			service.heartbeatTask = null;
		}
		service.heartbeatTask = new PingTask(service);
		service.heartbeatFuture = service.scheduler.scheduleAtFixedRate(service.heartbeatTask, 60, 60, TimeUnit.SECONDS);
		// Sends code 0 to all listeners, which makes PushClient request a sync after each connect.
		PushSession.getInstance().broadcastRefresh();
	}

	@Override
	public void onClosed(int code) {
		Logger.logInfo("socket", "onClose");
		LogPrinter.print("socket closed:uid=" + PushSession.getInstance().getCurrentUid() + "|url="
				+ PushSession.getInstance().getUrl());
		// Each close raises idleCount, so after 20 closes without a connect in between,
		// ReconnectTask stops trying.
		service.idleCount++;
		if (service.heartbeatFuture != null) {
			service.heartbeatFuture.cancel(true);
			service.heartbeatFuture = null;
		}
		if (service.heartbeatTask != null) {
			service.heartbeatTask = null;
		}
		// This guard stops a second poll from stacking up when onClosed fires again while one is
		// still scheduled.
		if (service.pollTask == null || service.pollFuture == null) {
			service.pollTask = new ReconnectTask(service);
			service.pollFuture = service.scheduler.scheduleAtFixedRate(service.pollTask, 1, 5, TimeUnit.SECONDS);
		}
	}

}
