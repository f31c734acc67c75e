/*
 * Advances the owner's page index and requests that page of threads, 30 per page, with the result
 * going to feedCallback.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.service.api.ThreadApi;

class NextPageClickListener implements View.OnClickListener {
	final FeedPostView2 owner;

	NextPageClickListener(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void onClick(View view) {
		owner.pageIndex++;
		ThreadApi.getInstance().listThreads(owner.feed.count, owner.pageIndex, 30, owner.feedCallback);
	}
}
