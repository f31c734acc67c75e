/*
 * Transparent overlay layout that asks OverlaysService to end the function when a touch lands
 * outside its content area, unless FloatView reports a popup as visible. Touches outside are
 * consumed, and touches inside go to the normal LinearLayout handling.
 */
package com.selritra.mgassistant.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selritra.mgassistant.ui.chat.FloatView;

public class FloatTransLayout extends LinearLayout {
	private ViewGroup contentView;

	public FloatTransLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Offsets the content's drawing rect by its screen location and tests the point against it. It
	 * returns false when contentView is null.
	 */
	boolean isTouchInside(float x, float y) {
		boolean result = false;
		if (contentView != null) {
			int[] localtion = new int[2];
			Rect rect = new Rect();
			contentView.getLocationOnScreen(localtion);
			contentView.getDrawingRect(rect);
			rect.offset(localtion[0], localtion[1]);
			result = rect.contains((int) x, (int) y);
		}
		return result;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch outside is consumed even when the service is not told to end, so it never
		// reaches the children.
		if (!isTouchInside(ev.getX(), ev.getY())) {
			if (!FloatView.popupVisible) {
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.end_function");
				getContext().startService(intent);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

}
