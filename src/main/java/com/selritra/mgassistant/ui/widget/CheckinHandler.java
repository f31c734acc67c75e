package com.selritra.mgassistant.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * What 1 (startAnimation) empties the ring and starts filling it step by step.
 */
class CheckinHandler extends Handler {

	final CheckinAnimView view;

	CheckinHandler(CheckinAnimView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			removeCallbacks(view.animRunnable);
			view.setProgress(0);
			post(view.animRunnable);
		}
	}
}
