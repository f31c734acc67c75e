package com.selritra.util.image;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a request's bitmap is ready (null when loading failed); key is
 * the request's cache key.
 */
public interface BitmapLoadCallback {
	void onBitmapLoaded(Bitmap bitmap, int key);
}
