package com.selritra.mgassistant.ui.widget;

/**
 * One step of the check-in animation: 4 more of 100 every 20 ms; a full ring stops it and tells
 * the listener.
 */
class CheckinRunnable implements Runnable {

	final CheckinAnimView view;

	CheckinRunnable(CheckinAnimView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setProgress(Math.min(100f, view.progress + 4));
		if (view.progress < 100f) {
			view.handler.postDelayed(this, 20);
		} else if (view.listener != null) {
			view.listener.onAnimationStop();
		}
	}
}
