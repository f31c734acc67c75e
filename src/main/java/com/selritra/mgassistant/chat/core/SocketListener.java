/*
 * Passed to ChatManager.connect. SocketClient calls onOpen after the handshake and calls onClose
 * only for the current socket.
 */
package com.selritra.mgassistant.chat.core;

public interface SocketListener {
	
	void onOpen();
	
	void onClose(int code);

}
