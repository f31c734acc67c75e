/*
 * An image view whose height follows its width. The height is the width times heightRatio (default
 * 0.6, from the image styleable), and it is also capped by the drawable's aspect ratio.
 * setImageDrawable records the drawable's intrinsic size, which onMeasure uses for that cap. The
 * scale type is CENTER_CROP.
 */
package com.selritra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;

import com.selritra.mgassistant.R;

/**
 * 按宽度比例调整高度的图片，默认高度比例为0.6，缩放方式为centerCrop。<br>
 * 有图片时，高度不超过按图片宽高比计算出的高度。<br>
 */
public class RatioImageView extends NetImageView {

    private float heightRatio; // 高度比例
    private int ratioHeight; // 以heightRatio为基准的高度
	protected Matrix matrix = new Matrix();
	protected int imageWidth;
	protected int imageHeight;

	public RatioImageView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		TypedArray array = getResources().obtainAttributes(attributeset, R.styleable.image);
		heightRatio = array.getFloat(0, 0.6f);
		array.recycle();
		this.setScaleType(ScaleType.CENTER_CROP);
	}

	public float getHeightRatio() {
		return heightRatio;
	}

	public float getImageWHRaito() {
		// With no drawable, both sizes are -1, so the ratio is 1.0 and the cap equals the width.
		return imageWidth * 1.0f / imageHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int contentWidth;
		int hSize = 1;
		if (getDrawable() == null) {
			imageWidth = -1;
			imageHeight = -1;
			hSize = wSize;
			contentWidth = wSize;
		} else {
			contentWidth = wSize <= 0 ? 1 : wSize;
			if (wSize > 0) {
				hSize = wSize;
			}
		}

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		// For example, width 100, ratio 0.6 and no padding give ratioHeight 60, so h = min(100,
		// 60) = 60. A 200×100 image has ratio 2, so 100 / 2 = 50 < 60 and h becomes 50.
		// resolveSize then applies the parent's specs.
		ratioHeight = (int) FloatMath.ceil(wSize * heightRatio);
		int wCanUsePadding = ratioHeight + paddingTop + paddingBottom;

		int w = Math.max(contentWidth + (paddingLeft + paddingRight), getSuggestedMinimumWidth());
		int h = Math.min(hSize + (paddingTop + paddingBottom), wCanUsePadding);

		if (h > wSize * 1.0f / getImageWHRaito()) {
			h = (int) FloatMath.ceil(wSize * 1.0f / getImageWHRaito());
		}

		w = resolveSize(w, widthMeasureSpec);
		h = resolveSize(h, heightMeasureSpec);

		setMeasuredDimension(w, h);
	}

	public void setHeightRatio(float heightRatio) {
		this.heightRatio = heightRatio;
		// The height comes from the ratio in onMeasure, so the view is measured again.
		requestLayout();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Recycled bitmaps are ignored. null still passes through and clears the image.
		if (bm == null || (!bm.isRecycled())) {
			super.setImageBitmap(bm);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (getDrawable() != null) {
			// Removes the old drawable's callback so it no longer invalidates this view.
			getDrawable().setCallback(null);
		}
		super.setImageDrawable(drawable);
		if (getDrawable() != null) {
			imageWidth = getDrawable().getIntrinsicWidth();
			imageHeight = getDrawable().getIntrinsicHeight();
		}
		invalidate();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding is applied only once the measured height reaches ratioHeight. Before the first
		// measure, this holds only when ratioHeight is 0.
		if (getMeasuredHeight() >= ratioHeight) {
			super.setPadding(left, top, right, bottom);
		}
	}

}
