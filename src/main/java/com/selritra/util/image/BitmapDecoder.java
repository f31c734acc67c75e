package com.selritra.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selritra.log.Logger;

/**
 * Decodes a local picture file sampled down to about the given size.
 */
public class BitmapDecoder {

	/**
	 * Returns null when the file cannot be decoded or memory runs out. A null size decodes at full
	 * size; a null config keeps the default (ARGB_8888).
	 */
	public static Bitmap decode(String path, ImageSize size, Bitmap.Config config) {
		if (path == null)
			return null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;
			if (size != null)
				opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, size.getWidth(), size.getHeight());
			if (config != null)
				opts.inPreferredConfig = config;
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			Logger.logError("image", "out of memory decoding " + path, e);
			return null;
		}
	}

	public static Bitmap decodeFile(String path, ImageSize size, Bitmap.Config config) {
		return decode(path, size, config);
	}
}
