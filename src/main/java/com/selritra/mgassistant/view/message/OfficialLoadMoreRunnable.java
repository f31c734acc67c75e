/*
 * Ends the official list's load-more state without loading data; OfficialMessageView.onLoadMore
 * posts it after one second.
 */
package com.selritra.mgassistant.view.message;

class OfficialLoadMoreRunnable implements Runnable {

	final OfficialMessageView owner;

	OfficialLoadMoreRunnable(OfficialMessageView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.stopLoadMore(new int[0]);
	}
}
