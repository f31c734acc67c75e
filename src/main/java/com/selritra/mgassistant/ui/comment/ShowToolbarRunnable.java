/*
 * Makes FloatFeedInfoView's facePanel and picLayout visible together when run.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class ShowToolbarRunnable implements Runnable {
	ShowToolbarRunnable(FloatFeedInfoView floatFeedInfoView) {
		outer = floatFeedInfoView;
	}

	FloatFeedInfoView outer;

	@Override
	public void run() {
		outer.facePanel.setVisibility(View.VISIBLE);
		outer.picLayout.setVisibility(View.VISIBLE);
	}
}
