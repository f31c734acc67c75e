package com.selritra.widget;

import android.support.v4.view.ViewPager;

/**
 * The listener MFViewPager keeps on itself: it passes each page event on to the listener the
 * pager's user set, if any.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

	final MFViewPager pager;

	PageChangeForwarder(MFViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pager.userPageChangeListener != null) {
			pager.userPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (pager.userPageChangeListener != null) {
			pager.userPageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pager.userPageChangeListener != null) {
			pager.userPageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
