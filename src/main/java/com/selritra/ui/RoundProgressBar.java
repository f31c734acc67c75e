/*
 * Draws a circular progress view whose colours, sizes, max and style are read once from XML
 * attributes in the three-argument constructor. setProgress clamps the value into 0..max and posts
 * an invalidate. onDraw then paints the base circle, the optional centred percentage, and last the
 * progress arc or wedge. The paint and oval are reused on every draw, so each step sets the
 * paint's style, colour and width before it draws.
 */
package com.selritra.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selritra.mgassistant.R;

/**
 * A ring (style 0) or pie (style 1) progress indicator: a circle in roundColor with the progress
 * share of max drawn from the top, clockwise, in roundProgressColor. The ring style can show the
 * percentage in its centre (textIsDisplayable).
 */
public class RoundProgressBar extends View {

	/**
	 * Values of style: STROKE draws the progress as an open arc along the ring, and FILL draws it
	 * as a filled wedge from the centre.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each attribute missing from the XML falls back to the default passed with it, for
		// example max 100 and the stroke style.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width sets the centre and radius, so the view is drawn as if it were square.
		// The radius sits half a stroke inside the edge: width 100 and roundWidth 10 give centre
		// 50 and radius 45, so the stroke spans 40 to 50 from the centre.
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth / 2;

		paint.setShader(null);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// The percentage is truncated: progress 33 of max 200 gives 16.5, shown as 16%. At 0% no
		// text is drawn.
		int percent = (int) (100f * progress / max);
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			// Putting the baseline at the centre plus half the text size roughly centres the text
			// vertically.
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// The sweep is 360 * progress / max degrees, starting at -90 (twelve o'clock) and running
		// clockwise; progress 25 of 100 gives a 90-degree quarter.
		float sweep = 360f * progress / max;
		if (style == STROKE) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, -90, sweep, false, paint);
		} else if (progress != 0) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, sweep, true, paint);
		}
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Values above max show as max; safe to call from any thread.
	 */
	public synchronized void setProgress(int progress) {
		// Negative values become 0 before the clamp to max, so the stored progress is always
		// within 0..max.
		if (progress < 0) {
			progress = 0;
		}
		this.progress = Math.min(progress, max);
		// postInvalidate schedules the redraw on the UI thread instead of drawing here.
		postInvalidate();
	}

	/**
	 * Colour of the ring behind the progress.
	 */
	public void setCricleColor(int color) {
		roundColor = color;
		postInvalidate();
	}
}
