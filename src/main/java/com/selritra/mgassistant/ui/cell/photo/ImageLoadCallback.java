package com.selritra.mgassistant.ui.cell.photo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the progress ring while the original photo loads. The loaded bitmap becomes the photo's
 * tag (so clearImage can free it) and the save button's, which then shows.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {
	final OriginalImageCell cell;

	ImageLoadCallback(OriginalImageCell cell) {
		this.cell = cell;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		cell.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		cell.progressBar.setVisibility(View.GONE);
		if (loadedImage != null) {
			view.setTag(loadedImage);
			cell.saveButton.setTag(loadedImage);
			cell.saveButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		cell.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		cell.progressBar.setVisibility(View.GONE);
	}
}
