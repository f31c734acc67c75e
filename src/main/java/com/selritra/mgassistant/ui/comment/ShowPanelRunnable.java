package com.selritra.mgassistant.ui.comment;

class ShowPanelRunnable implements Runnable {
	ShowPanelRunnable(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public void run() {
		// Makes the panel visible first. setupEmojiPager builds the pager on the first open only.
		outer.emojiPanel.setVisibility(0);
		outer.setupEmojiPager();
	}
}
