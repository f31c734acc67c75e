/*
 * Steps back one page, never below 1, and requests that page with 30 threads per page; a tap on
 * page 1 reloads page 1.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.service.api.ThreadApi;

class PrevPageClickListener implements View.OnClickListener {
	final FeedPostView2 owner;

	PrevPageClickListener(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void onClick(View view) {
		owner.pageIndex--;
		if (owner.pageIndex < 1)
			owner.pageIndex = 1;
		ThreadApi.getInstance().listThreads(owner.feed.count, owner.pageIndex, 30, owner.feedCallback);
	}
}
