/*
 * Runnable that makes the owner's tool panel and picture layout visible together when it runs.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class ShowFaceRunnable implements Runnable {
	final FeedPostView2 owner;

	ShowFaceRunnable(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void run() {
		owner.toolPanel.setVisibility(View.VISIBLE);
		owner.picLayout.setVisibility(View.VISIBLE);
	}
}
