/*
 * Network image view whose measured height follows its width. The height is capped at width times
 * a height ratio (0.6 unless set in the layout attributes) plus vertical padding. It is lowered
 * further so it is never taller than the loaded image's aspect ratio allows at that width.
 * setImageDrawable records the drawable's intrinsic size, which onMeasure reads through
 * getImageWHRaito.
 */
package com.selritra.mgassistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.ui.widget.NetImageView;

public class RatioImageView extends NetImageView {

	protected Matrix matrix = new Matrix();
	
	protected int imageWidth;
	protected int imageHeight;
	private float heightRatio;
	private int minHeight;
	

	public RatioImageView(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray typedArray = getResources().obtainAttributes(attr, R.styleable.image);
		
		heightRatio = typedArray.getFloat(0, 0.6F);
		typedArray.recycle();
		setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	public float getHeightRatio(){
		return heightRatio;
	}
	
	public float getImageWHRaito(){
		// With no drawable both sizes are -1, so the ratio is 1 and the height is capped at the
		// width.
		return 1.0F * this.imageWidth / this.imageHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int contentWidth;
		int width;
		int contentHeight;
		
		if (this.getDrawable() == null){
			this.imageWidth = -1;
			this.imageHeight = -1;
			
			contentWidth = width = contentHeight = MeasureSpec.getSize(widthMeasureSpec);
		}
		else{
			width = MeasureSpec.getSize(widthMeasureSpec);
			
			// A zero width falls back to 1 pixel of content, but width itself stays 0, so
			// minHeight becomes 0.
			if (width <= 0)
				contentWidth = 1;
			else
				contentWidth = width;
			
			if (width <= 0){
				contentHeight = 1;
			}
			else{
				contentHeight = width;
			}
		}

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		this.minHeight = (int)FloatMath.ceil(width * heightRatio);
		int maxHeight = minHeight + paddingTop + paddingBottom;
		
		contentWidth += (paddingLeft + paddingRight);
		int measuredWidth = Math.max(contentWidth, getSuggestedMinimumWidth());
		
		contentHeight += (paddingTop + paddingBottom);
		
		// Example: width 300, ratio 0.6 and 10 pixels of top and bottom padding give minHeight
		// 180, contentHeight 320 and maxHeight 200, so 200 is kept.
		contentHeight = Math.min(contentHeight, maxHeight);
		
		// never taller than the image's own aspect ratio allows
		int measuredHeight = contentHeight;
		// Continuing the example, a 400 by 100 image has ratio 4, and 200 > 300 / 4 = 75, so the
		// measured height becomes 75.
		if (contentHeight > width * 1.0F / getImageWHRaito()){
			measuredHeight = (int)FloatMath.ceil(1.0F * width / getImageWHRaito());
		}
		setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
	}
	
	public void setHeightRatio(float ratio) {
		this.heightRatio = ratio;
		requestLayout();
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// A recycled bitmap is ignored and the current image stays, since drawing a recycled
		// bitmap throws.
		if(bitmap != null && 
				bitmap.isRecycled()){
			return;
		}
		super.setImageBitmap(bitmap);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		if(getDrawable() != null){
			getDrawable().setCallback(null);
		}
		
		super.setImageDrawable(drawable);
		
		if(getDrawable() != null){
			imageWidth = getDrawable().getIntrinsicWidth();
			imageHeight = getDrawable().getIntrinsicHeight();
		}
		
		invalidate();
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// New padding is dropped while the last measured height is below minHeight.
		if(getMeasuredHeight() < minHeight){
			return;
		}
		super.setPadding(left, top, right, bottom);
	}
}
