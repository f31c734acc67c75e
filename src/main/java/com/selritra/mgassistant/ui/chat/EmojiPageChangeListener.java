package com.selritra.mgassistant.ui.chat;

import android.support.v4.view.ViewPager;

/**
 * Moves the emoji page indicator of FloatChatView along with the emoji pager.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

	final FloatChatView host;

	EmojiPageChangeListener(FloatChatView host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		host.pageIndicator.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
