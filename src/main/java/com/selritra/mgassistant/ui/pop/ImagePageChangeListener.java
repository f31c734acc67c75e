package com.selritra.mgassistant.ui.pop;

import android.support.v4.view.ViewPager;

/**
 * Keeps the preview's current index and counter title in step with the pager.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ImagePreviewPopup popup;

	ImagePageChangeListener(ImagePreviewPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		popup.currentIndex = position;
		popup.updateTitle();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
