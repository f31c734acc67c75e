/*
 * TextView used as a pop menu entry, with a helper that sets its text and its left and right icons
 * in one call.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class PopMenuItem extends TextView {

	public PopMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置文本附近的图标
	 * @param title
	 * @param leftIcon
	 * @param rightIcon
	 */
	public void setTextWithDrawables(String title, Drawable leftIcon, Drawable rightIcon){
		this.setText(title);
		// setCompoundDrawables uses the drawables' existing bounds, so callers must set bounds
		// first or the icons may not show. Top and bottom icons are cleared.
		setCompoundDrawables(leftIcon, null, rightIcon, null);
	}

}
