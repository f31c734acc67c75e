/*
 * Keeps a full-size ARGB mask bitmap and draws it over the text; touches stroke a path onto it
 * with a CLEAR paint, so rubbed pixels turn transparent and the text shows through. A
 * TransparencyTask thread is started when a size first arrives or the view is attached again with
 * a mask, and the running flag, cleared on detach, keeps a second thread from starting while set.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A scratch card: the text is covered by a grey mask that the finger rubs away. While the view is
 * shown, TransparencyTask measures the cleared share of the mask and RubberHandler hands it to the
 * ProgressListener as a percentage.
 */
public class RubberView extends TextView {

	volatile boolean running;
	volatile boolean changed;
	int viewWidth;
	int viewHeight;
	Bitmap maskBitmap;
	int[] pixels;
	Handler progressHandler = new RubberHandler(this);
	ProgressListener progressListener;

	private Canvas maskCanvas;
	private final Paint erasePaint = new Paint();
	private final Path erasePath = new Path();
	private float lastX;
	private float lastY;

	public RubberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		erasePaint.setAntiAlias(true);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		// A 30 dp round-ended stroke; CLEAR mode makes every covered pixel transparent instead of
		// painting it.
		erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size keeps the old mask and thread state.
		if (w <= 0 || h <= 0) {
			return;
		}
		viewWidth = w;
		viewHeight = h;
		pixels = null;
		maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		maskCanvas = new Canvas(maskBitmap);
		// A resize replaces the mask, so earlier scratches are lost.
		maskCanvas.drawColor(Color.GRAY);
		if (!running) {
			running = true;
			new Thread(new TransparencyTask(this)).start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only once a size has produced a mask; before that onSizeChanged starts the thread.
		if (maskBitmap != null && !running) {
			running = true;
			new Thread(new TransparencyTask(this)).start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Text first, mask over it.
		super.onDraw(canvas);
		if (maskBitmap != null) {
			canvas.drawBitmap(maskBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (maskCanvas == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			erasePath.reset();
			erasePath.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Curves to the midpoint of the last and current points, with the last point as
			// control, giving smooth strokes.
			erasePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			break;
		// Up and cancel end the stroke with a straight line to the final point.
		default:
			erasePath.lineTo(x, y);
			break;
		}
		lastX = x;
		lastY = y;
		// The whole path since the last down is redrawn each time; clearing pixels already cleared
		// changes nothing.
		maskCanvas.drawPath(erasePath, erasePaint);
		// Marks the mask as altered since it was last looked at.
		changed = true;
		invalidate();
		return true;
	}
}
