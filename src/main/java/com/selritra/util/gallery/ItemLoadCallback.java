package com.selritra.util.gallery;

import android.graphics.Bitmap;

/**
 * Receives, on the main thread, the bitmap ItemImageLoader decoded for a path (null if the file
 * could not be decoded).
 */
public interface ItemLoadCallback {
	void onLoaded(Bitmap bitmap, String path);
}
