package com.selritra.mgassistant.ui.view.feed;

import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.LinkItem;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;

/**
 * Opens the pinned link that the tapped row carries as its tag: a share-host link through
 * UrlRouter, any other in the web page view. url is used, else linkUrl.
 */
class TopClickListener implements View.OnClickListener {
	final FeedTopLayout layout;

	TopClickListener(FeedTopLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() instanceof LinkItem) {
			LinkItem item = (LinkItem) view.getTag();
			String url = HtmlEntities.isEmptyOrNull(item.url) ? item.linkUrl : item.url;
			if (!HtmlEntities.isEmptyOrNull(url)) {
				if (UrlRouter.isShareUrl(url)) {
					UrlRouter.openUrl(layout.getContext(), url);
				} else {
					ViewLauncher.openNotice(layout.getContext(), item.title, url);
				}
			}
		}
	}
}
