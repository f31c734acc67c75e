package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The "loading more" footer of a load list. Its content shows only while a load runs; the row
 * keeps its place in the list in between.
 */
public class FooterCell extends LinearLayout {

	public FooterCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showLoading() {
		setVisibility(VISIBLE);
	}

	public void hideLoading() {
		setVisibility(INVISIBLE);
	}

	public void resetLoading() {
		hideLoading();
	}
}
