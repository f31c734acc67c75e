package com.selritra.mgassistant.ui;

import android.view.View;

/**
 * Delayed step of toggleEmojiPanel. The pager is set up after the panels become
 * visible.
 */
class ShowEmojiPanelTask implements Runnable {
	final ChatFootLayout layout;

	ShowEmojiPanelTask(ChatFootLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.bottomPanel.setVisibility(View.VISIBLE);
		layout.emojiPanel.setVisibility(View.VISIBLE);

		layout.setupEmojiPager();
	}
}
