/*
 * Keeps the emoji page indicator in step with the emoji pager, passing each selected page index to
 * the host's indicator and ignoring scrolling.
 */
package com.selritra.mgassistant.view.feed;

import android.support.v4.view.ViewPager;

/**
 * Moves the emoji page indicator along with the emoji pager.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

	final FeedReplyView host;

	EmojiPageChangeListener(FeedReplyView host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The pager's position is used directly as the indicator's index.
		host.emojiIndicator.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
