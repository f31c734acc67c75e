package com.selritra.mgassistant.window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Content area of the float toolbar (layout_content in float_toolbar). FloatView shows, hides and
 * resizes it for the screen orientation; the pages MFWindowManager opens in it lie one over another.
 */
public class FloatContentLayout extends FrameLayout {

	public FloatContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
