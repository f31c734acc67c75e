package com.selritra.util.gallery;

import android.database.Cursor;

/**
 * Receives, on the main thread, the cursor of the images found by ImageScanner; the receiver
 * closes it.
 */
public interface ImageScanCallback {
	void onScanned(Cursor images);
}
