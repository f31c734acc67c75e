/*
 * Runs every 5 seconds from ConnectionListener.onClose and opens a new connection to
 * ServiceInfo.chatUrl when the socket is missing or not open.
 */
package com.selritra.mgassistant.chat.core;

import com.selritra.service.api.ServiceInfo;
import com.selritra.service.logic.AccountManager;

/**
 * 类说明: 重连任务
 */
public class ReconnectTask extends Thread {

	final ChatService service;

	public ReconnectTask(ChatService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (ChatManager.getInstance().socket != null
				&& !ChatManager.getInstance().socket.isOpen()
				|| ChatManager.getInstance().socket == null) {
			// Stops retrying once failCount reaches 20 or the user id is 0.
			if (service.failCount < 20
					&& AccountManager.getInstance().getUserId() != 0) {
				ChatManager.getInstance().connect(ServiceInfo.chatUrl,
						service.socketListener);
			}
		}
	}
}
