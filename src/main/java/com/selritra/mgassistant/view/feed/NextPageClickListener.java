/*
 * Next-page button handler. It increments GameFeedView's pageNo before requesting, so nextCallback
 * pages against the new number (1 becomes 2).
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.service.api.ThreadApi;

class NextPageClickListener implements View.OnClickListener
{
	final GameFeedView feedView;

	NextPageClickListener(GameFeedView feedview) {
		feedView = feedview;
	}

	@Override
	public void onClick(View argView) {
		feedView.pageNo += 1;
		ThreadApi.getInstance().listThreads(this.feedView.forumInfo.count, feedView.pageNo, 30, feedView.nextCallback);
	}
}
