package com.selritra.util.gallery;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Queries the images of the MediaStore, newest first, off the main thread.
 */
public class ImageScanner {
	private static final String[] PROJECTION = { MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_MODIFIED };

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageScanner(Context context) {
		this.context = context;
	}

	/** The callback gets the cursor (columns DATA, DATE_MODIFIED), an empty one when the query fails. */
	public void scan(final ImageScanCallback callback) {
		new Thread("ImageScanner") {
			@Override
			public void run() {
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
							null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Cursor result = cursor != null ? cursor : new MatrixCursor(PROJECTION);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onScanned(result);
					}
				});
			}
		}.start();
	}
}
