package com.selritra.mgassistant.ui;

import com.selritra.event.EventListener;

/**
 * Any event reloads the session list by rerunning onShow.
 */
class MessageUpdateListener implements EventListener {
	final MessageCenterView messageCenter;
	MessageUpdateListener(MessageCenterView messageCenter) {
		this.messageCenter = messageCenter;
	}
	@Override
	public void onEvent(int msgType, int wparam, int lparam, Object data) {
		this.messageCenter.onShow();
	}
}
