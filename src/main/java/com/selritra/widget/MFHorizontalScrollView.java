/*
 * A horizontal scroll view that decides, on every touch event, whether its parent may intercept
 * the gesture. It claims the gesture on touch down and keeps it for horizontal drags. It releases
 * the gesture for vertical drags, for rightward drags of more than 5 px while already scrolled to
 * the left edge, and on touch up or cancel.
 */
package com.selritra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class MFHorizontalScrollView extends HorizontalScrollView {
	private boolean interceptEnabled = true;
	private float lastX, lastY;
	/**
	 * Stored by setParentSwipeView; nothing in this class reads it.
	 */
	ViewGroup parentSwipeView;

	public MFHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		int diffX = 0, diffY = 0;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			interceptEnabled = true;
			lastX = x;
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (interceptEnabled) {
				diffX = (int) Math.abs(x - lastX);
				diffY = (int) Math.abs(y - lastY);
				if (diffX > diffY) {
					// At the left edge a rightward pull cannot scroll this view, so the parent is
					// allowed to take the swipe.
					if (getScrollX() <= 0 && (x - lastX) > 5) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);

					}
				} else if (diffY > diffX) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		}
		// Updated on every event, so each move compares only against the previous event, not
		// against the touch-down point.
		lastX = x;
		lastY = y;
		return super.dispatchTouchEvent(ev);
	};

	public void setParentSwipeView(ViewGroup parentSwipeView) {
		this.parentSwipeView = parentSwipeView;
	}

}
