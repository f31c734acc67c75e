/*
 * Popup that shows the strings of a string-array resource as one row of quick action cells in a
 * GridView. The grid gets one column per action and a fixed width based on the action count, and
 * the popup wraps that content. Taps go to the supplied OnItemClickListener, and a tap outside
 * closes the popup.
 */
package com.selritra.mgassistant.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.util.DensityUtil;

/**
 * 快速操作浮出菜单
 */
@SuppressLint("ViewConstructor")
public class QuickActionPopup extends PopupWindow {

	/**
	 * Does no setup: this path sets no content view and no size.
	 */
	public QuickActionPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickActionPopup(Context context, int arrayResId,
			AdapterView.OnItemClickListener onItemClickListener) {
		super(context);

		String[] actions = context.getResources().getStringArray(arrayResId);
		View container = LayoutInflater.from(AppBootstrap.application).inflate(
				R.layout.view_quick_action_popup, null);
		GridView gridView = (GridView) container
				.findViewById(R.id.gvQuickActions);
		// Width is 40 dp per action plus one pixel per gap; e.g. if dipToPx gives 80 px, 4 actions
		// give 4 * 80 + 3 = 323 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DensityUtil.dipToPx(40f, context) * actions.length
						+ actions.length - 1,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(lp);

		gridView.setNumColumns(actions.length);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(context,
				R.layout.grid_item_quick_action, R.id.tvOption, actions);
		gridView.setAdapter(aa);

		gridView.setOnItemClickListener(onItemClickListener);

		setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(container);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		update();
	}

	/**
	 * Lets callers close the popup without checking its state first; does nothing when it is not
	 * showing.
	 */
	public void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}
}
