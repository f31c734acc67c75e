package com.selritra.mgassistant.ui.view.feed;

import android.view.View;

/**
 * Passes a long press on a pinned row (its tag is the item) to the layout's TopLongClickListener;
 * without one the press is not consumed.
 */
class TopLongClickHandler implements View.OnLongClickListener {
	final FeedTopLayout layout;

	TopLongClickHandler(FeedTopLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onLongClick(View view) {
		if (layout.topLongClickListener == null) {
			return false;
		}
		layout.topLongClickListener.onTopLongClick(view.getTag());
		return true;
	}
}
