/*
 * Draws one white, anti-aliased, stroked arc whose sweep grows with progress, up to 355 degrees at
 * the maximum of 100. setProgress stores a value and requests a redraw through postInvalidate.
 * startAnimation sends message 1 to a ProgressHandler built with this view.
 */
package com.selritra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CheckinAnimView extends View {
	private int startAngle = 0;
	private int sweepAngle = 355;
	float progress = 100f;
	private float maxProgress = 100f;
	private float strokeWidth = 16f;
	private Paint paint;
	@SuppressWarnings("unused")
	OnCheckInAnimationListener listener;

	Handler handler;
	Runnable refreshRunnable = new ProgressRunnable(this);
	
	public CheckinAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ProgressHandler(this);
		initPaint();
	}

	/** 初始化paint */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(strokeWidth);
	}

	public void startAnimation() {
		handler.sendEmptyMessage(1);
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		RectF oval = new RectF();
		// Insetting the oval by half the 16-pixel stroke keeps the full stroke width inside the
		// view bounds.
		oval.left = 0f + strokeWidth / 2;
		oval.top = 0 + strokeWidth / 2;
		oval.right = width - strokeWidth / 2;
		oval.bottom = height - strokeWidth / 2;
		// The sweep scales linearly: progress 50 gives 355 × 50 / 100 = 177.5 degrees, starting
		// from angle 0.
		float start = startAngle, length = sweepAngle * (progress / maxProgress);
		canvas.drawArc(oval, start, length, false, paint);
	}

	public void setOnCheckInAnimationListener(
			OnCheckInAnimationListener listener) {
		this.listener = listener;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

}
