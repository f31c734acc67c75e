/*
 * Delayed task from the picture button that opens the bottom panel with the picture chooser
 * visible.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

class ShowPicRunnable implements Runnable
{
	final GameFeedView feedView;

	ShowPicRunnable(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public void run() {
		feedView.bottomPanel.setVisibility(View.VISIBLE);
		feedView.chosePicLayout.setVisibility(View.VISIBLE);
	}
}
