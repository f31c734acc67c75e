/*
 * SocketClient calls these when the socket opens and when the current connection closes.
 */
package com.selritra.mgassistant.chat.store;

/**
 * 连接状态回调
 */
public interface ConnectionListener {
	public void onConnected();

	public void onClosed(int code);
}
