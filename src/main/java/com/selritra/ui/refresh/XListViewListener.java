package com.selritra.ui.refresh;

/**
 * Pull gestures of XListView: onRefresh when the header is pulled past its height and released,
 * onLoadMore when the footer is pulled up, tapped, or reached with auto load on.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
