/*
 * Applies ProgressRunnable's posted updates on the handler's thread: what 0 sets FloatView's
 * progress bar to the Integer in obj, and what 1 toggles its menu.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {

	final FloatView owner;

	UiHandler(FloatView _owner) {
		owner = _owner;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.progressBar.setProgress((Integer)msg.obj);
                break;

            case 1:
            	owner.toggleMenu();
                break;
        }
    }
}
