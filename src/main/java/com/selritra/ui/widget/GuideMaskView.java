package com.selritra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A dimmed full-screen mask that leaves the anchor view clear and draws a guide image beside it.
 * The image's left edge is the anchor's horizontal centre + anchorXFactor * anchor width +
 * imageXFactor * image width (-0.5 centres it on the anchor). Its top edge is the anchor's bottom
 * (way 1) or top (way 2) + offsetYDp + anchorYFactor * anchor height + imageYFactor * image
 * height (-1 puts it just above).
 */
public class GuideMaskView extends View {

	private static final int MASK_COLOR = 0xb2000000;

	private View anchor;
	private int way;
	private int offsetYDp;
	private Drawable guideDrawable;
	private float anchorXFactor;
	private float imageXFactor;
	private float anchorYFactor;
	private float imageYFactor;

	private final Paint maskPaint = new Paint();
	private final Rect hole = new Rect();
	private final int[] location = new int[2];

	public GuideMaskView(Context context) {
		super(context);
		maskPaint.setColor(MASK_COLOR);
	}

	public void setGuide(View anchor, int way, int offsetYDp, int drawableId, float anchorXFactor,
			float imageXFactor, float anchorYFactor, float imageYFactor) {
		this.anchor = anchor;
		this.way = way;
		this.offsetYDp = offsetYDp;
		this.guideDrawable = getResources().getDrawable(drawableId);
		this.anchorXFactor = anchorXFactor;
		this.imageXFactor = imageXFactor;
		this.anchorYFactor = anchorYFactor;
		this.imageYFactor = imageYFactor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (anchor == null) {
			canvas.drawRect(0, 0, width, height, maskPaint);
			return;
		}
		// The anchor's place on screen, taken into this view's coordinates.
		anchor.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		getLocationOnScreen(location);
		left -= location[0];
		top -= location[1];
		hole.set(left, top, left + anchor.getWidth(), top + anchor.getHeight());

		canvas.drawRect(0, 0, width, hole.top, maskPaint);
		canvas.drawRect(0, hole.bottom, width, height, maskPaint);
		canvas.drawRect(0, hole.top, hole.left, hole.bottom, maskPaint);
		canvas.drawRect(hole.right, hole.top, width, hole.bottom, maskPaint);

		if (guideDrawable != null) {
			int imageWidth = guideDrawable.getIntrinsicWidth();
			int imageHeight = guideDrawable.getIntrinsicHeight();
			float density = getResources().getDisplayMetrics().density;
			int x = (int) (hole.centerX() + anchorXFactor * hole.width() + imageXFactor * imageWidth);
			int y = (int) ((way == 2 ? hole.top : hole.bottom) + offsetYDp * density
					+ anchorYFactor * hole.height() + imageYFactor * imageHeight);
			guideDrawable.setBounds(x, y, x + imageWidth, y + imageHeight);
			guideDrawable.draw(canvas);
		}
	}
}
