/*
 * Scroll listener for GuildListView that keeps the banner's auto scroll running only while the
 * first or second list row is at the top, and stops it once the list is scrolled further.
 */
package com.selritra.mgassistant.view.guild;

import android.widget.AbsListView;

/**
 * 当组织列表滚动时，停止/开始轮播；
 */
class GuildListScrollListener implements AbsListView.OnScrollListener {

	final GuildListView owner;

	GuildListScrollListener(GuildListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Called on every scroll step, so start or stop may be invoked many times in a row.
		if (firstVisibleItem == 0 || firstVisibleItem == 1) {
			owner.banner.startAutoScroll();
		} else {
			owner.banner.stopAutoScroll();
		}
	}
}
