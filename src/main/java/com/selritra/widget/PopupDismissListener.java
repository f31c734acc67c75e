package com.selritra.widget;

import android.content.DialogInterface;

/**
 * Releases the recorder and the volume thread when the popup goes away.
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {
	final RecordButton owner;

	PopupDismissListener(RecordButton owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.stopRecorder();
	}
}
