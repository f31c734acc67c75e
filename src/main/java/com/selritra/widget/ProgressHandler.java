package com.selritra.widget;

import android.os.Handler;
import android.os.Message;

/**
 * What 1 (startAnimation) empties the ring and starts filling it step by step.
 */
class ProgressHandler extends Handler {

	final CheckinAnimView view;

	ProgressHandler(CheckinAnimView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			removeCallbacks(view.refreshRunnable);
			view.setProgress(0);
			post(view.refreshRunnable);
		}
	}
}
