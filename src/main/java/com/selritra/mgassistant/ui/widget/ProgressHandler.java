package com.selritra.mgassistant.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * What 0 redraws the gauge once it may have been measured; what 1 (re)starts the move toward the
 * target.
 */
class ProgressHandler extends Handler {

	final SpeedupProgress view;

	ProgressHandler(SpeedupProgress view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			view.invalidate();
			break;
		case 1:
			removeCallbacks(view.updateTask);
			post(view.updateTask);
			break;
		}
	}
}
