/*
 * Handles the reply to the connect request sent when the socket opens. Type 0 asks ChatManager2
 * for the session list through a SessionListCallback; any other type blocks retries and closes the
 * socket.
 */
package com.selritra.mgassistant.chat.core;

import org.json.JSONObject;

/**
 * 类说明: 连接成功后的回调接口，进行未读消息的获取
 */
class ConnectCallback extends ResponseCallback {

	final ConnectionListener connectionListener;

	ConnectCallback(ConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	@Override
	public void onResult(int type, JSONObject json) {
		if (type == 0) {
			ChatManager2.getInstance().fetchSessions(new SessionListCallback(this));
		} else {
			// ReconnectTask only reconnects while failCount is below 20, so this stops automatic
			// reconnection until onOpen resets it to 0.
			connectionListener.service.failCount = 20;
			if (ChatManager.getInstance().socket != null) {
				ChatManager.getInstance().socket.close();
			}
		}
	}
}
