package org.lorralix.view.swipeback;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 is sent when a slide back starts; if the view has not reported its dismissal by the
 * time it arrives, it reports it then.
 */
class AnimHandler extends Handler {

	private HorizontalAnimView view;

	AnimHandler(HorizontalAnimView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && view != null && !view.dismissed) {
			view.dismissed = true;
			if (view.dismissListener != null) {
				view.dismissListener.onDismiss();
			}
		}
	}

	/** Drops the pending message and the view, once the view left the window. */
	void release() {
		removeMessages(0);
		view = null;
	}
}
