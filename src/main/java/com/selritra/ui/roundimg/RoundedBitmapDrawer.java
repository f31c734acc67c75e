/*
 * Rounds a bitmap's corners by drawing it through a BitmapShader into a new ARGB_8888 bitmap of
 * the same size. Without a prior setRadius call the radius is 0 and the corners stay square.
 */
package com.selritra.ui.roundimg;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Makes a copy of a bitmap, the same size, with its corners rounded by the given radius (px).
 */
public class RoundedBitmapDrawer {

	private final Bitmap bitmap;
	private float radius;

	public RoundedBitmapDrawer(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public Bitmap createBitmap() {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP on both axes never repeats the image. The round rect covers exactly the bitmap's
		// bounds, so only the cut corners stay transparent.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius,
				radius, paint);
		return output;
	}
}
