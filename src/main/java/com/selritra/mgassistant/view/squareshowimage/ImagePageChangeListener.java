package com.selritra.mgassistant.view.squareshowimage;

import android.support.v4.view.ViewPager;

/**
 * Keeps the dialog's current index on the shown picture and refreshes its "title n/m" counter.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final SquareImageBrowseDialog owner;

	ImagePageChangeListener(SquareImageBrowseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentIndex = position;
		owner.onHide();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
