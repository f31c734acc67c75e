package com.selritra.mgassistant.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Gives the overlay window its key focus back after a volume key made it not focusable for a
 * moment. Each message carries its OverlaysLayout as obj.
 */
class FlagRestoreHandler extends Handler {

	FlagRestoreHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof OverlaysLayout) {
			((OverlaysLayout) msg.obj).setNotTouchModal();
		}
	}
}
