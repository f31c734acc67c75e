/*
 * Event handler that GameFeedView registers for its reload event; any event resets pageNo to 1 and
 * requests that page through refreshCallback, ignoring the event's arguments.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.event.EventListener;
import com.selritra.service.api.ThreadApi;

class FeedReloadListener implements EventListener
{
	final GameFeedView feedView;

	FeedReloadListener(GameFeedView feedview) {
		feedView = feedview;
	}

	@Override
	public void onEvent(int event, int itemId, int categoryId, Object data) {
		feedView.pageNo = 1;
		ThreadApi.getInstance().listThreads(this.feedView.forumInfo.count, feedView.pageNo, 30, feedView.refreshCallback);
	}
}
