package com.selritra.widget;

/**
 * Takes the "too short" popup away a second after it was shown.
 */
class HideHintTask implements Runnable {
	final RecordButton owner;

	HideHintTask(RecordButton owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.dismissPopup();
	}
}
