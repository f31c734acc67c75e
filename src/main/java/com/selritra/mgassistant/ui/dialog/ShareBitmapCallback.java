/*
 * When the share image finishes loading, records the request's local file path into the dialog's
 * shareInfo if one is set; the path comes from the ImageRequest, not from the bitmap argument.
 */
package com.selritra.mgassistant.ui.dialog;

import android.graphics.Bitmap;

import com.selritra.util.image.BitmapLoadCallback;
import com.selritra.util.image.ImageRequest;

class ShareBitmapCallback implements BitmapLoadCallback {
	/**
	 * 分享框
	 */
	private final ShareDialog dialog;
	
	/**
	 * 图片信息
	 */
	private final ImageRequest image;
	
	ShareBitmapCallback(ShareDialog dialog, ImageRequest img) {
		this.dialog = dialog;
		this.image = img;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int state) {
		// 设置图片
		if (dialog.shareInfo != null) {
			dialog.shareInfo.localImage = image.getLocalPath();
		}
	}
}
