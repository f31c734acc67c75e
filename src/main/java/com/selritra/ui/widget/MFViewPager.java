/*
 * ViewPager that claims horizontal drags from its parent and hands them back at the ends, and
 * whose paging can be turned off. On touch-down it asks the parent not to intercept. During a
 * move, a swipe right on the first page or left on the last page releases the parent once.
 * Touch-up, cancel or an empty adapter release it too. With scrollable false, it neither
 * intercepts nor handles touches.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MFViewPager extends ViewPager {

	private boolean dragging = false;
	String tag = "@";
	private boolean unusedFlag = false;
	private boolean scrollable = true;

	public MFViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float lastTouchX;

	@SuppressWarnings("deprecation")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Detached from a parent, events go straight to ViewPager.
		if (getParent() == null) {
			return super.dispatchTouchEvent(ev);
		} else {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float x = ev.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
					dragging = true;
					lastTouchX = x;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE: {
					x = ev.getX();
					// Distance is measured from the touch-down point, since lastTouchX is only set
					// on ACTION_DOWN: moving from 100 to 108 on page 0 gives 8 > 5 and releases
					// the parent.
					if (dragging) {
						// let the parent take over when swiping past the first or last page
						if ((x - lastTouchX) > 5 && (getCurrentItem() == 0)) {
							dragging = false;
							getParent()
									.requestDisallowInterceptTouchEvent(false);
						}
						if ((x - lastTouchX) < -5
								&& (getCurrentItem() == getAdapter()
										.getCount() - 1)) {
							dragging = false;
							getParent()
									.requestDisallowInterceptTouchEvent(false);
						}
					}
					break;
				}
				}
				return super.dispatchTouchEvent(ev);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
				return super.dispatchTouchEvent(ev);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable)
			try {
				// Exceptions thrown by ViewPager's interception are swallowed and treated as not
				// intercepting.
				return super.onInterceptTouchEvent(ev);
			} catch (Throwable e) {
			}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable ? super.onTouchEvent(ev) : false;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
