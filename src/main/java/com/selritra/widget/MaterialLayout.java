package com.selritra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Material layout with circular reveal.
 */
public class MaterialLayout extends RelativeLayout {
	/** The radius of the clipping circle */
	int radius = 0;
	/** The center X-coordinate of the clipping circle */
	int centerX = 0;
	/** The center Y-coordinate of the clipping circle */
	int centerY = 0;

	private int animDuration= 200;

	public MaterialLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public MaterialLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both constructors end up here, so the touch listener is installed on every instance.
		this.setOnTouchListener(new TouchRevealListener(this));
	}

	/**
	 * Performs a collapse animation, shrinking the clipping circle to nothing.
	 */
	public void collapse() {
		ValueAnimator animation = ValueAnimator.ofInt(new int[] { radius, 0 });
		animation.setDuration(animDuration);
		animation.addUpdateListener(new CollapseListener(this));
		animation.start();
	}

	/**
	 * Centers the clipping circle on the given view, if any, and performs a
	 * reveal animation.
	 * 
	 * @param source
	 *            the view to center on, or null to keep the current center
	 */
	public void reveal(View source) {
		// A null source keeps the previous center, which starts at 0,0, the top-left corner.
		if (source != null) {
			centerX = source.getLeft() + (source.getWidth() / 2);
			centerY = source.getTop() + (source.getHeight() / 2);
		}
		// Adds the larger horizontal and vertical distances, never less than the distance to the
		// farthest corner, so the full circle covers the layout. Example: 100x60 with center 30,20
		// gives 70+40=110.
		int finalRadius = Math.max(centerX, getWidth() - centerX) + Math.max(centerY, getHeight() - centerY);
		ValueAnimator reveal = ValueAnimator.ofInt(new int[] { 0, finalRadius });
		reveal.setDuration(animDuration);
		reveal.addUpdateListener(new RevealListener(this));
		reveal.start();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Each child is clipped to the current circle; at radius 0 the clip is empty and children
		// are not drawn.
		Path circlePath = new Path();
		circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
		canvas.clipPath(circlePath);

		return super.drawChild(canvas, child, drawingTime);
	}

}
