/*
 * Builds the pull-to-refresh header in code: a container with bottom gravity whose height starts
 * at 0, holding a fixed-height row of spinner, hint text and last-update text. XListView changes
 * the container's height through setVisibleHeight as the finger moves, so the row is revealed from
 * its bottom edge. setState switches the hint and spinner between normal, ready and refreshing.
 * contentHeight is the threshold XListView compares the visible height against.
 */
package com.selritra.ui.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header of XListView. Its visible height follows the pull; the content, contentHeight tall,
 * sits at the bottom so it slides in from the top.
 */
class XHeaderView extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final LinearLayout container;
	private final View content;
	private final ProgressBar progressBar;
	private final TextView hintText;
	private final TextView timeText;
	private int state = STATE_NORMAL;
	final int contentHeight;

	XHeaderView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// 60 dp converted to px; at density 2 this is 120 px.
		contentHeight = (int) (60 * density);

		container = new LinearLayout(context);
		container.setOrientation(VERTICAL);
		container.setGravity(Gravity.BOTTOM);
		// Height 0 keeps the header closed until the list pulls it open.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams.rightMargin = (int) (8 * density);
		row.addView(progressBar, barParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		hintText = new TextView(context);
		hintText.setTextColor(Color.GRAY);
		hintText.setTextSize(14);
		hintText.setText("下拉刷新");
		texts.addView(hintText);
		timeText = new TextView(context);
		timeText.setTextColor(Color.GRAY);
		timeText.setTextSize(12);
		timeText.setVisibility(View.GONE);
		texts.addView(timeText);
		row.addView(texts);

		content = row;
		// The row keeps its full height even when the container around it is shorter, and the
		// container's bottom gravity keeps the row's lower part in view.
		container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
	}

	void setState(int state) {
		// A repeated state returns early, so calling this on every move event does not redo the
		// text and spinner updates.
		if (state == this.state) {
			return;
		}
		progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_NORMAL:
			hintText.setText("下拉刷新");
			break;
		case STATE_READY:
			hintText.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			hintText.setText("正在加载...");
			break;
		}
		this.state = state;
	}

	void setTime(String time) {
		timeText.setText("最近更新：" + time);
		timeText.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE keeps the row's space, so the header can still be pulled open but
	 * shows nothing.
	 */
	void setContentVisible(boolean visible) {
		content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so an upward pull closes the header fully and goes no
		// further.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	int getVisibleHeight() {
		// Reads back the height last set in the layout params, not the measured height.
		return container.getLayoutParams().height;
	}
}
