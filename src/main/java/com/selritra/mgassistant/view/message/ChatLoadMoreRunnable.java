/*
 * Ends the list's load-more state without loading data; SingleChatMessageView.onLoadMore posts it
 * one second late.
 */
package com.selritra.mgassistant.view.message;

class ChatLoadMoreRunnable implements Runnable {

	final SingleChatMessageView owner;

	ChatLoadMoreRunnable(SingleChatMessageView owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.listView.stopLoadMore(new int[0]);

    }
}
