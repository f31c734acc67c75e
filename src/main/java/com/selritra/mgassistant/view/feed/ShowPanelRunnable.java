/*
 * Makes the host's emoji panel visible, then builds its pager through initEmojiPager.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

class ShowPanelRunnable implements Runnable {

	final FeedReplyView host;

	ShowPanelRunnable(FeedReplyView parent) {
		host = parent;
	}

	@Override
	public void run() {

		host.emojiPanel.setVisibility(View.VISIBLE);
		host.initEmojiPager();
	}
}
