/*
 * TextView that, while consumeClick is on (the default), claims a touch event only when
 * LinkTouchMethod flagged a link hit during that same event.
 */
package com.selritra.mgassistant.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTextView extends TextView {

	boolean clicked;
	boolean consumeClick = true;
	
	public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared before delegating, so a flag left over from an earlier event can't make a tap on
		// plain text look handled.
		clicked = false;
		boolean rc = super.onTouchEvent(event);
		if (consumeClick) {
			return clicked;
		}
		return rc;
	}
}
