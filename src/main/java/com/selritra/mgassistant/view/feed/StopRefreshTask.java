/*
 * Runnable that, when run, ends the pull-to-refresh state of the given GameFeedView's feed list.
 */
package com.selritra.mgassistant.view.feed;

class StopRefreshTask implements Runnable {
	final GameFeedView feed;

	StopRefreshTask(GameFeedView v) {
		this.feed =  v;
	}

	@Override
	public void run() {
		feed.feedListView.stopRefresh();
	}

}
