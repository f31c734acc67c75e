/*
 * When the share image finishes loading, stores the request's local path into the FeedItem given
 * at construction rather than into the dialog, and does nothing if that item is null.
 */
package com.selritra.mgassistant.ui.dialog;

import android.graphics.Bitmap;

import com.selritra.service.model.FeedItem;
import com.selritra.util.image.BitmapLoadCallback;
import com.selritra.util.image.ImageRequest;

class ShareToAppCallback implements BitmapLoadCallback {
	/**
	 * 分享框
	 */
	private final ShareToAppDialog dialog;
	
	/**
	 * 图片信息
	 */
	private final ImageRequest image;
	
	/**
	 * 分享来源
	 */
	private final FeedItem shareInfo;
	
	ShareToAppCallback(ShareToAppDialog dialog, FeedItem shareInfo, ImageRequest img) {
		this.dialog = dialog;
		this.shareInfo = shareInfo;
		this.image = img;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, int resultCode) {
		// 设置图片
		if (shareInfo != null) {
			// The path is read from the ImageRequest, so the loaded Bitmap itself is not needed
			// here.
			this.shareInfo.localImage = image.getLocalPath();
		}
	}
}
