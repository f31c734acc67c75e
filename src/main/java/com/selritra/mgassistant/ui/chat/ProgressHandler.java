/*
 * Runs on the view's Looper: what 0 sets the ring to the Integer in obj, and what 1 toggles the
 * menu popup.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final FloatView owner;

	ProgressHandler(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				owner.progressBar.setProgress((Integer) msg.obj);
				break;
			case 1:
				owner.toggleMenu();
				break;
		}
	}
}
