package com.selritra.ui.refresh;

import android.content.Context;
import android.graphics.Color;

/**
 * The XFooterView of the home tabs: the same states, in the lighter, smaller text of those lists.
 */
public class XHomeFooterView extends XFooterView {

	public XHomeFooterView(Context context) {
		super(context);
		hintText.setTextColor(Color.parseColor("#999999"));
		hintText.setTextSize(12);
	}
}
