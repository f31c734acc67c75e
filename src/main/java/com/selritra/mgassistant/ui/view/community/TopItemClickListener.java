package com.selritra.mgassistant.ui.view.community;

import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.FeedItem;
import com.selritra.util.HtmlEntities;

/**
 * Opens the link of the pinned item that the tapped row carries as its tag.
 */
class TopItemClickListener implements View.OnClickListener {
	final GameAreaHeaderView header;

	TopItemClickListener(GameAreaHeaderView header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof FeedItem) {
			FeedItem item = (FeedItem) v.getTag();
			if (!HtmlEntities.isEmptyOrNull(item.linkUrl)) {
				UrlRouter.openUrl(header.getContext(), item.linkUrl);
			}
		}
	}
}
