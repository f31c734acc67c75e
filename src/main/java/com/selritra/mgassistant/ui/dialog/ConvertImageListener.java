package com.selritra.mgassistant.ui.dialog;

import android.graphics.Bitmap;

import com.selritra.util.image.BitmapLoadCallback;
import com.selritra.util.image.ImageRequest;

/**
 * Stores the request's bitmap in the dialog's share content once loading finishes.
 */
class ConvertImageListener implements BitmapLoadCallback {
	final ConvertDialog convertDialog;
	final ImageRequest loader;
	ConvertImageListener(ConvertDialog dialog,ImageRequest request){
		this.convertDialog = dialog;
		this.loader = request;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap, int width) {
		if(convertDialog.shareContent != null){
			// Stores the request's local file, as ShareBitmapCallback does. If there is no share
			// content, nothing is stored.
			convertDialog.shareContent.localImage = loader.getLocalPath();
		}
	}
}
