/*
 * Previous-page button handler. It decrements pageNo and clamps it at 1, then requests that page
 * through prevCallback, so a tap on page 1 just reloads page 1.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.service.api.ThreadApi;

class PrevPageClickListener implements View.OnClickListener
{
	final GameFeedView feedView;

	PrevPageClickListener(GameFeedView feedview) {
		feedView = feedview;
	}

	@Override
	public void onClick(View argView) {
		feedView.pageNo -= 1;
		if (feedView.pageNo < 1) {
			feedView.pageNo = 1;
		}

		ThreadApi.getInstance().listThreads(this.feedView.forumInfo.count, feedView.pageNo, 30, feedView.prevCallback);
	}
}
