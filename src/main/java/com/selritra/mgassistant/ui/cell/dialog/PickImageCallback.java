/*
 * Applies a gallery bitmap to the pick cell only if it is non-null and its path matches the item
 * this callback was created for. Otherwise it clears the image, so a result for an earlier bind of
 * a reused cell is not shown.
 */
package com.selritra.mgassistant.ui.cell.dialog;

import android.graphics.Bitmap;

import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ItemLoadCallback;

 class PickImageCallback implements ItemLoadCallback {

	final PickImageCell cell;
	final ImageItem item;

	 PickImageCallback(PickImageCell cell, ImageItem item) {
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
