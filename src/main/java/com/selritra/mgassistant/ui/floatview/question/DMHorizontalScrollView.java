/*
 * Keeps a horizontal scroller in control of its drag, but lets the parent take over vertical drags
 * and rightward drags at the left edge. On every event dispatchTouchEvent decides whether the
 * parent may intercept, judging direction from the movement since the previous event, then hands
 * the event to the normal scrolling.
 */
package com.selritra.mgassistant.ui.floatview.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class DMHorizontalScrollView extends HorizontalScrollView
{
	ViewGroup parentSwipeView;
	private float lastX;
	private float lastY;
	private boolean swipeEnabled = true;

	public DMHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			swipeEnabled = true;
			lastX = x;
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (swipeEnabled)
			{
				int absX = (int) Math.abs(x - lastX);
				int absY = (int) Math.abs(y - lastY);
				// Direction is judged from the last event, not from the down point. For example, x
				// goes from 100 to 108 while y moves 2, so absX 8 beats absY 2 and the drag counts
				// as horizontal; equal deltas change nothing.
				if (absX > absY)
				{
					// at the left edge a swipe to the right is handed to the parent
					if (getScrollX() <= 0 && x - lastX > 5)
					{
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					else
					{
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				else if (absY > absX)
				{
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		lastX = x;
		lastY = y;
		return super.dispatchTouchEvent(ev);
	}

	public void setParentSwipeView(ViewGroup parentSwipeView)
	{
		this.parentSwipeView = parentSwipeView;
	}

}
