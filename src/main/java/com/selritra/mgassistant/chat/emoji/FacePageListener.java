/*
 * Keeps FaceLayout's indicator on the same index as the face pager's selected page.
 */
package com.selritra.mgassistant.chat.emoji;

import android.support.v4.view.ViewPager;

/**
 * Moves FaceLayout's page indicator along with its face pager.
 */
class FacePageListener implements ViewPager.OnPageChangeListener {

	final FaceLayout layout;

	FacePageListener(FaceLayout layout) {
		this.layout = layout;
	}

	/**
	 * Only the final selection matters; scrolling and state changes are ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		layout.indicator.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
