/*
 * A busy indicator drawn in two overlapping phases. Each onDraw ends with invalidate, so the view
 * redraws frame after frame. drawFillPhase grows a translucent disc by 1 px a frame and then
 * clears its middle to leave a thin ring. Once the ring has reached its width, cycles starts
 * counting, and from then on drawRotatingArc also draws a spinning arc whose length grows and
 * shrinks. The colour comes from the background attribute through the setBackgroundColor override,
 * which stores it and keeps the real background transparent.
 */
package com.selritra.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ProgressBarCircular extends android.widget.RelativeLayout {

	int color = Color.parseColor("#1E88E5");
	float fillRadius = 0.0F;
	float clearRadius = 0.0F;
	int cycles = 0;
	boolean finished = false;
	int sweepAngle = 1;
	int startAngle = 0;
	float rotation = 0.0F;
	int baseAngle = 0;

	public ProgressBarCircular(Context context, AttributeSet attrs) {
		super(context, attrs);

		setAttributes(attrs);
	}

	// Grows a translucent circle, then clears its center to leave a ring.
	private void drawFillPhase(Canvas canvas) {

		if (fillRadius < getWidth() / 2) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(getTranslucentColor());

			// Fill example with a width of 100: the disc grows from 0 to 50 px over 50 frames, and
			// then this branch stops running.
			fillRadius = fillRadius >= (getWidth() / 2) ? getWidth() / 2.0F : fillRadius + 1;

			canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, paint);
		}

		else {
			// The hole is cut with CLEAR on an offscreen bitmap, so only the overlay's pixels are
			// erased and not what is already drawn on the view's canvas. A new bitmap is made and
			// recycled on every frame.
			Bitmap overlay = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas oCanvas = new Canvas(overlay);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(getTranslucentColor());

			oCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);

			Paint anotherpaint = new Paint();
			anotherpaint.setAntiAlias(true);
			anotherpaint.setColor(getResources().getColor(android.R.color.transparent));
			anotherpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			// Before 50 counted frames, the clear radius stops 3 to 4 dp short of the edge, which
			// leaves a ring. At density 1 and width 100, it grows to 46 and then stays at 47.
			// After that, it grows by 1 px a frame to 50, and finished is set.
			if (cycles >= 50) {
				clearRadius = clearRadius >= (getWidth() / 2) ? getWidth() / 2.0F : clearRadius + 1;
			} else {
				clearRadius = clearRadius >= (getWidth() / 2) - dpToPx(4, getResources()) ? (getWidth() / 2.0F) - dpToPx(3, getResources()) : clearRadius + 1;
			}
			oCanvas.drawCircle(getWidth() / 2, getHeight() / 2, clearRadius, anotherpaint);

			canvas.drawBitmap(overlay, 0, 0, new Paint());

			// Each frame with the ring at full width adds one to cycles. Once cycles is positive,
			// the rotating arc is drawn as well.
			if (clearRadius >= (getWidth() / 2) - dpToPx(4, getResources())) {
				cycles++;
			}

			if (clearRadius >= getWidth() / 2) {
				finished = true;
			}

			if (overlay != null) {
				overlay.recycle();
			}
		}
	}

	// Draws a rotating arc whose sweep grows and shrinks.
	private void drawRotatingArc(Canvas canvas) {

		// The sweep grows by 6° a frame from 1 while the start stays at the base. Once it reaches
		// 290° or more, the start advances 6° a frame while the sweep shrinks 6°, so the tail
		// catches up. When the start passes base + 290, the base moves to the start and the sweep
		// restarts at 1.
		if (startAngle == baseAngle) {
			sweepAngle += 6;
		}

		if (sweepAngle >= 290 || startAngle > baseAngle) {
			startAngle += 6;
			sweepAngle -= 6;
		}

		if (startAngle > baseAngle + 290) {
			baseAngle = startAngle;
			startAngle = baseAngle;
			sweepAngle = 1;
		}

		// The whole canvas also turns a further 4° every frame around the view's centre.
		rotation += 4.0f;
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

		Bitmap overlay = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas oCanvas = new Canvas(overlay);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		RectF rect = new RectF(0, 0, getWidth(), getHeight());

		// The arc is drawn as a filled wedge; clearing a circle 3 dp smaller than the view then
		// leaves only a 3 dp band of it.
		oCanvas.drawArc(rect, startAngle, sweepAngle, true, paint);
		Paint anotherpaint = new Paint();
		anotherpaint.setAntiAlias(true);
		anotherpaint.setColor(getResources().getColor(android.R.color.transparent));
		anotherpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		oCanvas.drawCircle((getWidth() / 2), (getHeight() / 2), (getWidth() / 2) - dpToPx(3, getResources()), anotherpaint);
		canvas.drawBitmap(overlay, 0, 0, new Paint());

		if (overlay != null) {
			overlay.recycle();
		}
	}

	protected int getTranslucentColor() {
		// Keeps the RGB channels and sets alpha to 128. The default 0x1E88E5 becomes argb(128,
		// 0x1E, 0x88, 0xE5).
		return Color.argb(128, ((color >> 16) & 0xFF), ((color >> 8) & 0xFF), ((color >> 0) & 0xFF));
	}

	public int dpToPx(float dp, Resources resources) {

		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
		// Truncates, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
		return (int) px;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Drawing errors are only logged. invalidate below still runs, so the animation keeps
		// requesting frames.
		try {
			if (!finished) {
				drawFillPhase(canvas);
			}

			if (cycles > 0) {
				drawRotatingArc(canvas);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		invalidate();
	}

	protected void setAttributes(AttributeSet attrs) {
		setMinimumHeight(dpToPx(32, getResources()));
		setMinimumWidth(dpToPx(32, getResources()));
		int defaultValue = -1;
		// The colour is resolved in this order: an android:background resource reference, then a
		// literal colour string, then a colour resolved from the theme.
		int bgColorId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", defaultValue);
		if (bgColorId != defaultValue) {
			setBackgroundColor(getResources().getColor(bgColorId));
		} else {
			String bgColor = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");

			if (bgColor != null) {
				setBackgroundColor(Color.parseColor(bgColor));
			} else {
				TypedValue backgroundColor = new TypedValue();
				getContext().getTheme().resolveAttribute(2130772016, backgroundColor, true);
				setBackgroundColor(getResources().getColor(backgroundColor.resourceId));
			}
		}

		// This replaces the 32 dp minimum height set above with 3 dp. The 32 dp minimum width
		// stays.
		setMinimumHeight(dpToPx(3, getResources()));
	}

	@Override
	public void setBackgroundColor(int argb) {
		// The view keeps a transparent background. The given colour only tints the disc, ring and
		// arc.
		super.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		this.color = argb;
	}
}
