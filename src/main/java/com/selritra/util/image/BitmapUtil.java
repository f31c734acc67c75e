package com.selritra.util.image;

import android.graphics.BitmapFactory;

public class BitmapUtil {

	/**
	 * The largest power of two that keeps both sides of the bounds read into options at least
	 * reqWidth x reqHeight (1 when a size is unknown or not positive).
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sample = 1;
		if (reqWidth <= 0 || reqHeight <= 0 || options.outWidth <= 0 || options.outHeight <= 0)
			return sample;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
			sample *= 2;
		return sample;
	}
}
