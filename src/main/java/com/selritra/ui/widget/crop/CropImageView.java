package com.selritra.ui.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap under a fixed square crop frame centred in the view (4/5 of its shorter side).
 * The image can be dragged, zoomed and turned in steps; getCrop* give the frame in view
 * coordinates, so a capture of this view cut to that rectangle is the cropped image.
 */
public class CropImageView extends View {

	private static final float ZOOM_STEP = 1.25f;

	private Bitmap bitmap;
	private boolean fitPending;
	private float scale = 1f;
	private int rotation;
	private float offsetX, offsetY;
	private float lastX, lastY;
	private boolean needDash = true;

	private final Rect cropRect = new Rect();
	private final Matrix matrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		maskPaint.setColor(0x99000000);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/**
	 * With fit the image is first scaled to just cover the crop frame; otherwise it keeps its
	 * size. Position and rotation start over.
	 */
	public void setBitmap(Bitmap bitmap, boolean fit) {
		this.bitmap = bitmap;
		scale = 1f;
		rotation = 0;
		offsetX = 0;
		offsetY = 0;
		fitPending = fit;
		invalidate();
	}

	/**
	 * Whether the crop frame is drawn dashed.
	 */
	public void setNeedDash(boolean needDash) {
		this.needDash = needDash;
		invalidate();
	}

	public void zoomIn() {
		scale *= ZOOM_STEP;
		invalidate();
	}

	public void zoomOut() {
		scale /= ZOOM_STEP;
		invalidate();
	}

	/**
	 * Turns the image by degrees (clockwise for positive); the caller redraws.
	 */
	public void setRoate(int degrees) {
		rotation = (rotation + degrees) % 360;
	}

	public int getCropLeft() {
		return cropRect.left;
	}

	public int getCropTop() {
		return cropRect.top;
	}

	public int getCropRight() {
		return cropRect.right;
	}

	public int getCropBottom() {
		return cropRect.bottom;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int side = Math.min(w, h) * 4 / 5;
		int left = (w - side) / 2;
		int top = (h - side) / 2;
		cropRect.set(left, top, left + side, top + side);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (bitmap != null) {
			if (fitPending && !cropRect.isEmpty()) {
				fitPending = false;
				scale = Math.max((float) cropRect.width() / bitmap.getWidth(),
						(float) cropRect.height() / bitmap.getHeight());
			}
			matrix.reset();
			matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			matrix.postScale(scale, scale);
			matrix.postTranslate(width / 2f + offsetX, height / 2f + offsetY);
			canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		}
		// Dim everything outside the frame; the frame line lies just outside the crop area.
		canvas.drawRect(0, 0, width, cropRect.top, maskPaint);
		canvas.drawRect(0, cropRect.bottom, width, height, maskPaint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
		canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, maskPaint);
		float half = framePaint.getStrokeWidth() / 2;
		framePaint.setPathEffect(needDash ? new DashPathEffect(new float[] { 10, 6 }, 0) : null);
		canvas.drawRect(cropRect.left - half, cropRect.top - half, cropRect.right + half,
				cropRect.bottom + half, framePaint);
	}
}
