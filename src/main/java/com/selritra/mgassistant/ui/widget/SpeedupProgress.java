/*
 * Circular gauge made of a 270-degree track starting at 135 degrees, a gradient progress arc over
 * it, round dots at the arc ends, and a bitmap indicator rotated to the current progress.
 * setProgress clamps the target to 0..1, records the direction and step, and sends message 1 to
 * the handler. onDraw squares the view and derives every size from its side. When the view has no
 * size yet, onDraw queues message 0 after 50 ms instead of drawing.
 */
package com.selritra.mgassistant.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selritra.mgassistant.R;

public class SpeedupProgress extends View {

	Paint progressPaint;
	Paint ringPaint;

	boolean showRing = true;
	float strokeWidth = 30;

	int sweepAngle = 270;
	int startAngle = 135;

	/**
	 * Fraction of the sweep that is filled, kept within 0..1 by setProgress.
	 */
	float progress = 1;
	/**
	 * While true, setProgress ignores every new target.
	 */
	boolean locked = false;

	boolean increasing = false;
	float targetProgress = 0;
	int fastStep = 50;
	int slowStep = 20;
	/**
	 * setProgress picks fastStep when progress rises and slowStep when it falls.
	 */
	int step = fastStep;
	Bitmap indicatorBitmap;

	Runnable updateTask = new ProgressTask(this);
	Handler handler = new ProgressHandler(this);
	ProgressListener progressListener;

	public SpeedupProgress(Context c, AttributeSet attrs) {
		super(c, attrs);
		// The process_logo resource must be a bitmap drawable or this cast throws.
		indicatorBitmap = ((BitmapDrawable) c.getResources().getDrawable(R.drawable.process_logo)).getBitmap();
	}

	private double degreesToRadians(float degrees) {
		return degrees * (Math.PI / 180);
	}

	/**
	 * Created once; the stroke width and gradient span from the first call are kept even if the
	 * view size changes later.
	 */
	private Paint getProgressPaint(float strokeWidth, int innerWidth, int innerHeight) {
		if (progressPaint == null) {
			progressPaint = new Paint();
			progressPaint.setAntiAlias(true);
			progressPaint.setStrokeWidth(strokeWidth);
			int[] colors = new int[] { 0xff00f6ff, 0xfffff000 };
			LinearGradient sg = new LinearGradient(0, 0, innerWidth, 0, colors, null, Shader.TileMode.CLAMP);

			progressPaint.setShader(sg);
		}
		return progressPaint;
	}

	private void drawDot(Canvas canvas, Paint paint, int angle, int size) {
		double rads = degreesToRadians(angle);
		// Puts the dot centre on the middle of the stroke: with size 200 and stroke 22 the radius
		// is 100 - 11 = 89. The same size serves both axes, which holds because onDraw passes the
		// square side.
		float nx = (float) (size / 2 + Math.cos(rads) * (size / 2 - strokeWidth / 2));
		float ny = (float) (size / 2 + Math.sin(rads) * (size / 2 - strokeWidth / 2));
		Path path = new Path();
		path.addCircle(nx, ny, strokeWidth / 2, Path.Direction.CCW);
		// Switches the shared paint to fill, which is why onDraw resets each paint to stroke
		// before drawing an arc.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}

	private Paint getRingPaint(float strokeWidth, int innerWidth, int innerHeight) {
		if (ringPaint == null) {
			ringPaint = new Paint();
			ringPaint.setAntiAlias(true);
			ringPaint.setStrokeWidth(strokeWidth);
			ringPaint.setStyle(Paint.Style.STROKE);

			int[] colors = new int[] { 0xff3d7543, 0xff3d7543 };
			SweepGradient sg = new SweepGradient(innerWidth / 2, innerHeight / 2, colors, null);
			Matrix matrix = new Matrix();
			matrix.setRotate(90);
			sg.setLocalMatrix(matrix);

			ringPaint.setShader(sg);
		}
		return ringPaint;
	}

	public void setProgress(float progress, ProgressListener listener) {
		if (progress < 0)
			progress = 0;
		if (progress > 1)
			progress = 1;
		// Repeating the current value after clamping starts nothing and leaves the listener
		// unchanged.
		if (this.progress == progress)
			return;
		if (locked)
			return;

		progressListener = listener;
		targetProgress = progress;
		increasing = this.progress < targetProgress ? true : false;
		step = increasing ? fastStep : slowStep;

		if (listener != null)
			listener.onProgressStart(this.progress);

		// Any message 1 still pending is removed, so only the newly queued one remains.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long time = System.currentTimeMillis();
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		if (width > 0 && height > 0) {
			// Uses the shorter side for both dimensions so the gauge stays circular; from here on
			// width and height are equal.
			if (width < height)
				height = width;
			else
				width = height;
			// A 200-pixel side gives a 22-pixel stroke and an arc rectangle from 11 to 189.
			strokeWidth = height * 0.11f;

			RectF arcRect = new RectF();
			arcRect.left = (0) + strokeWidth / 2; // 左上角x
			arcRect.top = (0) + strokeWidth / 2; // 左上角y
			arcRect.right = height - strokeWidth / 2; // 右下角x
			arcRect.bottom = width - strokeWidth / 2; // 右下角y

			if (showRing) {
				getRingPaint(strokeWidth, height, width);
				ringPaint.setStyle(Paint.Style.STROKE);
				Path arcPath = new Path();
				// In canvas angles, 135 through 405 run clockwise from lower left over the top to
				// lower right, leaving the gap at the bottom.
				arcPath.addArc(arcRect, startAngle, sweepAngle);
				canvas.drawPath(arcPath, ringPaint);
				// A dot at the track end rounds off the ring's far end.
				drawDot(canvas, ringPaint, startAngle + sweepAngle, height);
			}

			getProgressPaint(strokeWidth, height, width);
			progressPaint.setStyle(Paint.Style.STROKE);

			Path prPath = new Path();
			prPath.addArc(arcRect, startAngle, sweepAngle * progress);
			canvas.drawPath(prPath, progressPaint);

			drawDot(canvas, progressPaint, startAngle, height);
			// The second dot follows the progress end, for example 135 + 270 * 0.5 = 270, the top.
			drawDot(canvas, progressPaint, (int) (startAngle + sweepAngle * progress), height);

			// For a 200 side the indicator is 62 by 83, placed at left 69 and top 58 so it is
			// centred.
			int indicatorWidth = (int) ((float) height * 0.3125f);
			int indicatorHeight = (int) ((float) width * 0.416f);

			Paint indicatorPaint = new Paint();
			indicatorPaint.setDither(true);
			indicatorPaint.setFilterBitmap(true);

			int l = (height - indicatorWidth) / 2;
			int t = (width - indicatorHeight) / 2;
			Rect rect = new Rect(l, t, l + indicatorWidth, t + indicatorHeight);

			// Maps progress 0, 0.5 and 1 to rotations of -135, 0 and 135 degrees, so the bitmap is
			// unrotated at the arc midpoint.
			int degree = (int) (-sweepAngle / 2 + sweepAngle * progress);
			canvas.rotate(degree, height / 2, width / 2);
			canvas.drawBitmap(indicatorBitmap, null, rect, indicatorPaint);
			// Rotating back restores the canvas for any later drawing.
			canvas.rotate(-degree, height / 2, width / 2);

			Log.d("devlog", "ondraw=" + (System.currentTimeMillis() - time));
		} else {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 50);
		}
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

}
