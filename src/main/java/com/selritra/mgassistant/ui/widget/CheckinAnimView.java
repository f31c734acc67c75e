/*
 * Draws a white stroked arc whose length follows progress, scaled from a full sweep of 355 degrees
 * that starts at angle 0. setProgress redraws through postInvalidate, and startAnimation only
 * sends message 1 to the handler created in the constructor.
 */
package com.selritra.mgassistant.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CheckinAnimView extends View {

	private int startAngle = 0;
	private int sweepAngle = 355;
	private Paint paint;
	/**
	 * Read against maxProgress: at 50 the arc spans 355 * 0.5 = 177.5 degrees.
	 */
	float progress = 100f;
	private float maxProgress = 100f;
	private float strokeWidth = 16;
	Runnable animRunnable;
	Handler handler;
	CheckinListener listener;

	public CheckinAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animRunnable = new CheckinRunnable(this);
		handler = new CheckinHandler(this);
		initPaint();
	}

	@SuppressWarnings("deprecation")
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(strokeWidth);
	}

	public void startAnimation() {
		handler.sendEmptyMessage(1);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		RectF arcRect = new RectF();
		// Insetting by half the stroke keeps the 16-pixel stroke inside the view bounds.
		arcRect.left = (0) + strokeWidth / 2; // 左上角x
		arcRect.top = (0) + strokeWidth / 2; // 左上角y
		arcRect.right = width - strokeWidth / 2; // 右下角x
		arcRect.bottom = height - strokeWidth / 2; // 右下角y
		canvas.drawArc(arcRect, startAngle, sweepAngle * (progress / maxProgress), false, paint);
	}

	public void setOnCheckInAnimationListener(CheckinListener animStopListener) {
		this.listener = animStopListener;

	}

	public float getProgress() {

		return progress;
	}

	public void setProgress(float progress2) {
		progress = progress2;
		// postInvalidate lets callers on a non-UI thread request the redraw.
		postInvalidate();
	}

}
