package com.selritra.mgassistant.ui.cell.photo;

import android.graphics.Bitmap;

import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ItemLoadCallback;

/**
 * Shows a loaded picture in the PickImageCell only when it is still the picture of the item the
 * cell was bound to; otherwise the cell's image is cleared.
 */
class MediaLoadCallback implements ItemLoadCallback {

	final PickImageCell cell;
	final ImageItem item;

	MediaLoadCallback(PickImageCell cell, ImageItem item) {
		this.cell = cell;
		this.item = item;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String path) {
		if (bitmap != null && cell.image != null && item.getPath().equals(path)) {
			cell.image.setImageBitmap(bitmap);
		} else {
			cell.image.setImageBitmap(null);
		}
	}
}
