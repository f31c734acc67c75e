package com.selritra.mgassistant.window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Content area of the float toolbar (layout_content in float_toolbar, float_tip and
 * float_edit_layout). FloatView shows, hides and resizes it for the screen orientation.
 */
public class FloatContentLayout extends LinearLayout {

	public FloatContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
