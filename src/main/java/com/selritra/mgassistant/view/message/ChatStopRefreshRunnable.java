/*
 * Ends the list's refresh state without reloading; SingleChatMessageView.onRefresh posts it after
 * one second.
 */
package com.selritra.mgassistant.view.message;

class ChatStopRefreshRunnable implements Runnable {

	final SingleChatMessageView owner;

	ChatStopRefreshRunnable(SingleChatMessageView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.stopRefresh();
	}

}
