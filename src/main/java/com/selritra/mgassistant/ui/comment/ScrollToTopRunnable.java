/*
 * Runnable that ends the owner list's pull-to-refresh state when it runs.
 */
package com.selritra.mgassistant.ui.comment;

class ScrollToTopRunnable implements Runnable {
	final FeedPostView2 owner;

	ScrollToTopRunnable(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void run() {
		owner.listView.stopRefresh();
	}
}
