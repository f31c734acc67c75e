/*
 * Receives messages the chat input bar sends; sendText passes text as type 1, length 0.
 */
package com.selritra.mgassistant.ui;

public abstract interface SendListener {
	public abstract void onSend(int type, String content, int length);
}
