/*
 * Run every 5 seconds after a socket close. When the socket is absent or closed, it reconnects to
 * the session URL, but only if idleCount is below 20, a current uid exists and a URL is set.
 */
package com.selritra.mgassistant.push;

import com.selritra.mgassistant.chat.store.SocketManager;
import com.selritra.util.HtmlEntities;

public class ReconnectTask extends Thread {
	
	final PushService service;

	public ReconnectTask(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		if (SocketManager.getInstance().connection == null
				|| !SocketManager.getInstance().connection.isOpen()) {
			if (service.idleCount < 20
					&& PushSession.getInstance().getCurrentUid() != 0
					&& !HtmlEntities.isEmptyOrNull(PushSession
							.getInstance().getUrl())) {
				SocketManager.getInstance().connect(
						PushSession.getInstance().getUrl(),
						service.pushListener);
			}
		}
	}
}
