/*
 * When a bitmap arrives, this stores it in the cell's image view tag so releaseImage can recycle
 * it later, and shows it center-cropped. A null bitmap leaves the view untouched.
 */
package com.selritra.mgassistant.ui.cell.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selritra.util.image.BitmapLoadCallback;

 class OriginalImageCallback implements BitmapLoadCallback {

	final OriginalImageCell cell;

	 OriginalImageCallback(OriginalImageCell cell) {
		this.cell = cell;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int key) {
		if(bitmap != null) {
			cell.imageView.setTag(bitmap);
			cell.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.imageView.setImageBitmap(bitmap);
		}
	}
}
