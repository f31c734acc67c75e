package com.selritra.widget;

/**
 * One step of the check-in animation: 4 more of 100 every 20 ms until the ring is full.
 */
class ProgressRunnable implements Runnable {

	final CheckinAnimView view;

	ProgressRunnable(CheckinAnimView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setProgress(Math.min(100f, view.progress + 4));
		if (view.progress < 100f) {
			view.handler.postDelayed(this, 20);
		}
	}
}
