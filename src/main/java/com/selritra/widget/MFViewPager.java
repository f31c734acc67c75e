/*
 * A ViewPager that hands horizontal swipes to its parent when the user drags past either end. It
 * can disable paging through setScrollable, and can open the user view on a long rightward swipe
 * from page 0. dispatchTouchEvent records the touch-down point and manages parent interception,
 * and onTouchEvent later uses that point. Page change listeners set by callers are stored in a
 * field, while the base class keeps the internal PageChangeForwarder.
 */
package com.selritra.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selritra.mgassistant.AppLinkOpener;
import org.lorralix.view.manager.ViewStackManager;

/**
 * 修改后的ViewPager
 *
 */
public class MFViewPager extends ViewPager {
	/**
	 * Holds the caller's listener; setOnPageChangeListener never replaces the internal one on the
	 * base class.
	 */
	OnPageChangeListener userPageChangeListener;

	/**
	 * Recorded only on touch down in dispatchTouchEvent, so onTouchEvent measures the whole
	 * gesture from that point.
	 */
	private float lastX;
	private float lastY;
	private boolean dragging = false;
	String separator = "@";
	private boolean unusedFlag = false;
	private boolean showUserView = false;
	private boolean scrollable = true;

	public MFViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(internalPageChangeListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() == null) {
			return super.dispatchTouchEvent(ev);
		}

		// With no pages there is nothing to swipe, so the parent always keeps interception.
		if (getAdapter() == null || getAdapter().getCount() <= 0) {
			getParent().requestDisallowInterceptTouchEvent(false);
			return super.dispatchTouchEvent(ev);
		}

		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			dragging = true;
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// A rightward drag on page 0 or a leftward drag on the last page cannot page
				// further, so the gesture is released to the parent once per drag.
				if (x - lastX > 5 && getCurrentItem() == 0) {
					dragging = false;
					getParent().requestDisallowInterceptTouchEvent(false);
				}

				if (x - lastX < -5
						&& getCurrentItem() == getAdapter().getCount() - 1) {
					dragging = false;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean retval = false;
		if (scrollable) {
			try {
				retval = super.onInterceptTouchEvent(event);
			} catch (Throwable e) {
				retval = false;
			}
		}
		return retval;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (showUserView && getCurrentItem() == 0) {
			float x = ev.getX();
			float y = ev.getY();

			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				float diffX = Math.abs(x - lastX);
				float diffY = Math.abs(y - lastY);
				// Opens the user view only when the finger lifts more than 200 px to the right of
				// its touch-down point, and only if the move was more horizontal than vertical.
				// getContext must be a ViewStackManager.
				if (diffX > 0 && diffX > diffY && x - lastX > 200) {
					AppLinkOpener
							.openUserView((ViewStackManager) getContext());
				}
				break;
			}
		}

		// When scrolling is disabled, touches are neither handled nor intercepted.
		return scrollable ? super.onTouchEvent(ev) : false;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * Initialised before the constructor body runs, so it is already set when it is registered
	 * with the base class.
	 */
	OnPageChangeListener internalPageChangeListener = new PageChangeForwarder(
			this);

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		userPageChangeListener = listener;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * 设置是否显示用户视图
	 */
	public void setShowUserView(boolean show) {
		showUserView = show;
	}
}
