/*
 * Delayed task from the emoji button that opens the bottom panel with the face layout visible.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

class ShowFaceRunnable implements Runnable
{
	final GameFeedView feedView;

	ShowFaceRunnable(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public void run() {
		feedView.bottomPanel.setVisibility(View.VISIBLE);
		feedView.faceLayout.setVisibility(View.VISIBLE);
	}
}
