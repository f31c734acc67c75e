package com.selritra.ui.waterfall.PlaLib;

/**
 * Stand-in for PLA_AbsListView.OnScrollListener of the PinterestLikeAdapterView library.
 */
public interface OnScrollListener {
	void onScrollStateChanged(PLA_AbsListView view, int scrollState);

	void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount);
}
