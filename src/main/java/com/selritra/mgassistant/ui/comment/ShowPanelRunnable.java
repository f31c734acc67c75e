/*
 * Run 200 ms after the emoji toggle: shows the emoji panel and builds its pager on first use.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class ShowPanelRunnable implements Runnable {
	ShowPanelRunnable(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public void run() {
		outer.emojiPanel.setVisibility(View.VISIBLE);
		outer.setupEmojiPager();
	}
}
