package com.selritra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selritra.widget.DMTabButton;

/**
 * The home tab bar. Its tabs are its child views as declared in the layout (DMTabButton), indexed
 * in order from 0. Tapping a tab checks it; checking marks only that tab selected and reports it
 * to the listener as onItemChecked(index, true).
 */
public class DMTabHost extends LinearLayout implements View.OnClickListener {

	private ItemCheckListener onCheckedChangeListener;

	public DMTabHost(Context context) {
		super(context);
	}

	public DMTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		if (index >= 0) {
			setChecked(index);
		}
	}

	public void setOnCheckedChangeListener(ItemCheckListener listener) {
		onCheckedChangeListener = listener;
	}

	public void setChecked(int index) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setSelected(i == index);
		}
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onItemChecked(index, true);
		}
	}

	/**
	 * Shows count on the tab's badge; 0 or less hides it.
	 */
	public void setBadge(int index, int count) {
		View child = getChildAt(index);
		if (child instanceof DMTabButton) {
			((DMTabButton) child).setUnreadCount(count);
		}
	}

	public void setRedDot(int index, boolean show) {
		View child = getChildAt(index);
		if (child instanceof DMTabButton) {
			((DMTabButton) child).setHasNew(show);
		}
	}
}
