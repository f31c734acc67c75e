package com.selritra.mgassistant.ui.widget;

/**
 * Moves the gauge one step (step / 1000 of the ring) toward its target and redraws it; at the
 * target it tells the listener, else it runs again after 16 ms.
 */
class ProgressTask implements Runnable {

	final SpeedupProgress view;

	ProgressTask(SpeedupProgress view) {
		this.view = view;
	}

	@Override
	public void run() {
		float delta = view.step / 1000f;
		if (view.increasing) {
			view.progress = Math.min(view.progress + delta, view.targetProgress);
		} else {
			view.progress = Math.max(view.progress - delta, view.targetProgress);
		}
		view.invalidate();
		if (view.progress == view.targetProgress) {
			if (view.progressListener != null) {
				view.progressListener.onProgressEnd(view.progress);
			}
		} else {
			view.handler.postDelayed(this, 16);
		}
	}
}
