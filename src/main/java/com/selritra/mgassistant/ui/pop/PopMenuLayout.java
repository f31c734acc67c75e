/*
 * LinearLayout that wraps its content in one inner vertical LinearLayout, which carries the pop
 * menu padding and the bg_popupwindow background. The two overridden addView overloads send
 * children into that inner container. childLayoutParams gives callers a weight-1 params object, so
 * entries split the height equally.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

public class PopMenuLayout extends LinearLayout {
	private LinearLayout container;
	/**
	 * Height 0 with weight 1 gives each child an equal share of the container's height. This
	 * single static instance is shared by every caller.
	 */
	public static final LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, 0, 1.0f);

	public PopMenuLayout(Context context, AttributeSet attr) {
		super(context, attr);
		if (container == null) {
			container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.VERTICAL);
			int px = getResources().getDimensionPixelSize(
					R.dimen.pop_menu_padding);
			container.setPadding(px, px, px, px);
			container.setBackgroundDrawable(getContext()
					.getApplicationContext().getResources().getDrawable(R.drawable.bg_popupwindow));
			// super.addView attaches the inner container to this layout itself; the overrides
			// would instead try to add the container into itself.
			super.addView(container, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void addView(View child, int width, int height) {
		container.addView(child, width, height);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		container.addView(child, params);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
}
