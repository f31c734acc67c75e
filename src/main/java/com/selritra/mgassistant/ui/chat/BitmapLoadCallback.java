/*
 * Receives a loaded bitmap, stores it on the FloatBigPictureView holder, and makes its save button
 * visible only when the bitmap is non-null.
 */
package com.selritra.mgassistant.ui.chat;

import android.graphics.Bitmap;
import android.view.View;


class BitmapLoadCallback implements com.selritra.util.image.BitmapLoadCallback {
	final FloatBigPictureView holder;

	BitmapLoadCallback(FloatBigPictureView holder) {
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int id) {
		holder.bitmap = bitmap;		if (holder.bitmap != null) {
			holder.saveButton.setVisibility(View.VISIBLE);
		}
	}

}
