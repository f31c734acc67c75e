package com.selritra.widget;

/**
 * Ends and delivers a recording that is still running 60 seconds after it started.
 */
class RecordTimeoutTask implements Runnable {
	final RecordButton owner;

	RecordTimeoutTask(RecordButton owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.recorder != null) {
			owner.stopRecording(true);
		}
	}
}
