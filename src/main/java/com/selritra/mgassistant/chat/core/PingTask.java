/*
 * Runs on the 60-second schedule set in ConnectionListener.onOpen. Each run sends a ping only if
 * the shared socket exists and is open; otherwise it does nothing.
 */
package com.selritra.mgassistant.chat.core;

import com.selritra.log.AppLog;

/**
 * 类说明: 发送ping消息的任务
 */
public class PingTask extends Thread {

	final ChatService service;

	public PingTask(ChatService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (ChatManager.getInstance().socket != null
				&& ChatManager.getInstance().socket.isOpen()) {
			AppLog.log("socket", "send ping");
			ChatManager.getInstance().socket.sendPing();
		}
	}
}
