/*
 * Builds the list footer in code: a centred horizontal row holding a small spinner and a grey hint
 * text, inside an outer LinearLayout. XListView drives it through setState for the hint and
 * spinner, setBottomMargin and getBottomMargin for the pull-up distance, and hide and show when
 * loading more is switched off or on. The margin and height live in the inner row's LayoutParams,
 * so the outer view stays in the list while its content collapses.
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
 * Footer of XListView. The bottom margin of its content grows while the list is pulled up; hide
 * collapses it when loading more is off.
 */
public class XFooterView extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private final LinearLayout content;
	private final ProgressBar progressBar;
	final TextView hintText;

	public XFooterView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		content = new LinearLayout(context);
		content.setOrientation(HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density);
		content.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams.rightMargin = (int) (8 * density);
		content.addView(progressBar, barParams);
		hintText = new TextView(context);
		hintText.setTextColor(Color.GRAY);
		hintText.setTextSize(14);
		hintText.setText("查看更多");
		content.addView(hintText);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setState(int state) {
		// Only the loading state shows the spinner. Any value other than READY or LOADING falls
		// back to the normal hint.
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			hintText.setText("松开载入更多");
			break;
		case STATE_LOADING:
			hintText.setText("正在加载...");
			break;
		default:
			hintText.setText("查看更多");
			break;
		}
	}

	public void setBottomMargin(int height) {
		// Negative margins are ignored, so a pull that would take the margin below zero leaves the
		// last value in place.
		if (height < 0) {
			return;
		}
		// The cast holds because content was added to this LinearLayout, which gives it
		// LinearLayout.LayoutParams.
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = height;
		content.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	public void hide() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Height 0 together with GONE collapses the row so the list leaves no footer space; show
		// restores WRAP_CONTENT and VISIBLE.
		lp.height = 0;
		content.setLayoutParams(lp);
		content.setVisibility(View.GONE);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
		content.setVisibility(View.VISIBLE);
	}
}
