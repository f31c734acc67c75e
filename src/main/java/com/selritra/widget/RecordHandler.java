package com.selritra.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 from VolumeMonitorThread: shows volume level arg1 (0 to 3, one of volumeIcons) in the
 * popup while a recording runs.
 */
class RecordHandler extends Handler {
	final RecordButton owner;

	RecordHandler(RecordButton owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message m) {
		// Messages still queued after the recording stops are ignored once recorder is null.
		if (m.what == 0 && owner.recorder != null) {
			owner.popupVolumeIcon.setImageResource(RecordButton.volumeIcons[m.arg1]);
		}
	}
}
