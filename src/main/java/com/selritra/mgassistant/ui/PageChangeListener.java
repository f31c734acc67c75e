/*
 * Only onPageSelected does anything: the pager's new position goes unchanged to
 * pageIndicator.setSelectedIndex, so indicator indices must line up with pager pages. Scrolling
 * and scroll-state changes are ignored.
 */
package com.selritra.mgassistant.ui;

import android.support.v4.view.ViewPager;

/**
 * Moves ChatFootLayout's emoji page indicator along with the emoji pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ChatFootLayout layout;

	PageChangeListener(ChatFootLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		layout.pageIndicator.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
