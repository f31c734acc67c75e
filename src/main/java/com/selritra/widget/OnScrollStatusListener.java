package com.selritra.widget;

/**
 * Told each scroll state change of a DMScrollLoadListView (AbsListView.OnScrollListener states).
 */
public interface OnScrollStatusListener {
	void onScrollStatus(int scrollState);
}
