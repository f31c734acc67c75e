/*
 * Forwards each settled page selection of the emoji pager to FaceLayout's indicator; scroll
 * offsets and scroll-state changes are ignored.
 */
package com.selritra.mgassistant.ui.emoji;

import android.support.v4.view.ViewPager;

/**
 * Moves FaceLayout's emoji page indicator along with the emoji pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final FaceLayout layout;

	PageChangeListener(FaceLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The pager position is passed unchanged, so indicator indices must follow page order from
		// 0.
		layout.indicator.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
