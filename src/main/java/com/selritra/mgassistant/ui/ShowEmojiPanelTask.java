package com.selritra.mgassistant.ui;

/**
 * Delayed step of toggleEmojiPanel; 0 is View.VISIBLE. The pager is set up after the panels become
 * visible.
 */
class ShowEmojiPanelTask implements Runnable {
	final ChatFootLayout layout;

	ShowEmojiPanelTask(ChatFootLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.bottomPanel.setVisibility(0);
		layout.emojiPanel.setVisibility(0);

		layout.setupEmojiPager();
	}
}
