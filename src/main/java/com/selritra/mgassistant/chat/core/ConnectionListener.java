/*
 * Reacts to the chat socket opening and closing by swapping the ChatService's two schedules on its
 * shared scheduler. On open it cancels the reconnect polling, starts periodic pings, sends the
 * connect request with a ConnectCallback and posts an event. On close it cancels the pings and
 * starts reconnect polling. failCount, the futures and the tasks live on ChatService and are
 * shared with ConnectCallback and ReconnectTask.
 */
package com.selritra.mgassistant.chat.core;

import com.selritra.event.EventBus;
import com.selritra.log.AppLog;

import java.util.concurrent.TimeUnit;

/**
 * 类说明: 连接监听类
 */
class ConnectionListener implements SocketListener {

	final ChatService service;

	ConnectionListener(ChatService service) {
		this.service = service;
	}

	@Override
	public void onOpen() {
		AppLog.log("socket", "onConnect");
		service.running = false;
		service.failCount = 0;

		// The heartbeat fields hold the ReconnectTask schedule set up in onClose, so cancelling it
		// stops reconnect attempts once connected.
		if (service.heartbeatFuture != null) {
			service.heartbeatFuture.cancel(true);
			service.heartbeatFuture = null;
		}
		if (service.heartbeatTask != null) {
			service.heartbeatTask = null;
		}

		if (service.reconnectFuture != null) {
			service.reconnectFuture.cancel(true);
			service.reconnectFuture = null;
		}
		if (service.reconnectTask != null) {
			service.reconnectTask = null;
		}

		// The field named reconnectTask holds the PingTask here: after a 60 s delay it pings every
		// 60 s while the socket stays up.
		service.reconnectTask = new PingTask(service);
		service.reconnectFuture = service.scheduler.scheduleAtFixedRate(
				service.reconnectTask, 60L,
				60L, TimeUnit.SECONDS);
		try {
			ChatManager2.getInstance().connect(new ConnectCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventBus.getInstance().postEvent(4098, 0, 0, null);
	}

	@Override
	public void onClose(int code) {
		AppLog.log("socket", "onClose");
		service.failCount++;
		if (service.reconnectFuture != null) {
			service.reconnectFuture.cancel(true);
			service.reconnectFuture = null;
		}
		if (service.reconnectTask != null) {
			service.reconnectTask = null;
		}

		// Repeated closes reuse one existing schedule instead of stacking new ones. It first runs
		// after 1 s, then every 5 s, until onOpen cancels it.
		if (service.heartbeatTask == null || service.heartbeatFuture == null) {
			service.heartbeatTask = new ReconnectTask(service);
			service.heartbeatFuture = service.scheduler.scheduleAtFixedRate(
					service.heartbeatTask, 1, 5, TimeUnit.SECONDS);
		}
	}
}
