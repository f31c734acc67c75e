/*
 * Clips an ImageView to a rounded rectangle or an oval inside its padding, and strokes an optional
 * border on top. mutateBackground decides which draw method clips: with it, draw clips the whole
 * view, background included; without it, only onDraw clips, so the image is shaped but the
 * background is not. Both paths rebuild the shared path through shape and call drawBorder after
 * restoring the canvas, so the clip does not cut the border.
 */
package com.selritra.ui.roundimg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selritra.mgassistant.R;

/**
 * An ImageView drawn inside rounded corners (corner_radius) or an oval (oval), with an optional
 * border (border_width, border_color). With mutate_background the background is clipped too.
 */
public class RoundedImageView extends ImageView {

	private float cornerRadius;
	private float borderWidth;
	private int borderColor = Color.BLACK;
	private boolean mutateBackground;
	private boolean oval;

	/**
	 * Reused on every draw. shape and drawBorder both overwrite bounds, so shape must run again
	 * before each clip.
	 */
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Values missing from the XML default to radius 0, no border, a black border colour, no
		// background clipping and no oval.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK);
		mutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
		oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();
		// The stroke style outlines the shape instead of filling it.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Border width in px.
	 */
	public void setBorderWidth(float width) {
		borderWidth = width;
		// Only triggers a redraw; drawBorder reads the new width.
		invalidate();
	}

	private Path shape() {
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		clipPath.reset();
		// oval takes precedence over the corner radius.
		if (oval) {
			clipPath.addOval(bounds, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		return clipPath;
	}

	private void drawBorder(Canvas canvas) {
		if (borderWidth <= 0) {
			return;
		}
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		// The stroke is centred on its path, so the path goes half a width inside the bounds.
		float half = borderWidth / 2;
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		if (oval) {
			canvas.drawOval(bounds, borderPaint);
		} else {
			// The radius shrinks by the same half width so the border's outer edge follows the
			// clip: radius 10 with a 4 px border draws radius 8 on a path inset by 2. It never
			// goes below 0.
			float r = Math.max(0, cornerRadius - half);
			canvas.drawRoundRect(bounds, r, r, borderPaint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Without mutateBackground, clipping is left to onDraw.
		if (!mutateBackground) {
			super.draw(canvas);
			return;
		}
		int save = canvas.save();
		canvas.clipPath(shape());
		super.draw(canvas);
		// Restoring before the border keeps the stroke from being clipped.
		canvas.restoreToCount(save);
		drawBorder(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mutateBackground) {
			// draw has already clipped and will add the border, so here the image is drawn plainly
			// to avoid a second border.
			super.onDraw(canvas);
			return;
		}
		int save = canvas.save();
		canvas.clipPath(shape());
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		drawBorder(canvas);
	}
}
