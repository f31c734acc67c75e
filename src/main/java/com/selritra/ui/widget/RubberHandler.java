/*
 * Handler that passes each message's arg1 to the rubber view's progress listener, dropping it when
 * none is set.
 */
package com.selritra.ui.widget;

import android.os.Handler;
import android.os.Message;

class RubberHandler extends Handler {

	final RubberView rubberView;

	RubberHandler(RubberView rubberView) {
		this.rubberView = rubberView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (rubberView.progressListener != null) {
			int progress = msg.arg1;
			rubberView.progressListener.onProgress(progress);
		}
	}
}
