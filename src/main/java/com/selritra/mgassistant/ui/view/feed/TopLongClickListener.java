package com.selritra.mgassistant.ui.view.feed;

/**
 * Told when a pinned row of a FeedTopLayout is long-pressed, with the row's item.
 */
public interface TopLongClickListener {
	void onTopLongClick(Object item);
}
