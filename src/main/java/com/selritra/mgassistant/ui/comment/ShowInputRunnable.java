/*
 * Runnable that makes the owner's tool panel and emoji layout visible together when it runs.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class ShowInputRunnable implements Runnable {
	final FeedPostView2 owner;

	ShowInputRunnable(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void run() {
		owner.toolPanel.setVisibility(View.VISIBLE);
		owner.emojiLayout.setVisibility(View.VISIBLE);
	}
}
