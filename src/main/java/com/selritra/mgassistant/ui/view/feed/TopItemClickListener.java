/*
 * Opens the linkUrl of the question fixed at construction through UrlRouter.openUrl, using the
 * layout's context. Each row needs its own listener because the item cannot change.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.QuestionData;

/**
 * Opens the link of the question row that was tapped.
 */
class TopItemClickListener implements View.OnClickListener {
	final FeedTopLayout layout;
	final QuestionData item;

	TopItemClickListener(FeedTopLayout layout, QuestionData item) {
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		UrlRouter.openUrl(layout.getContext(), item.linkUrl);
	}
}
