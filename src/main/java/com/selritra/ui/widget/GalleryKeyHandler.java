/*
 * Handler that casts each message's obj to DMGallery and sends it a right D-pad key press with a
 * null event.
 */
package com.selritra.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class GalleryKeyHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		((DMGallery)msg.obj).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
}
