/*
 * A LinearLayout that holds dialog buttons. It lets callers hide or show one extra child view and
 * report which of its children are currently visible. onFinishInflate resolves extraView, so
 * hideExtra and showExtra must only be called after inflation finishes.
 */
package com.selritra.mgassistant.ui.cell.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

import java.util.ArrayList;

public class DialogButtons extends LinearLayout {

	private View extraView;
	private Button confirmButton;

	public DialogButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideExtra() {
		extraView.setVisibility(android.view.View.GONE);
	}

	public void showExtra() {
		extraView.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Collects direct children whose visibility is exactly VISIBLE, in child order. INVISIBLE and
	 * GONE children are left out, and the result is an untyped list of Views.
	 */
	ArrayList getVisiblityChild() {
		ArrayList views = new ArrayList();
		int count = this.getChildCount();
		View childView;
		for (int i = 0; i < count; i++) {
			childView = this.getChildAt(i);
			if (childView.getVisibility() == VISIBLE) {
				views.add(childView);
			}
		}
		return views;
	}

	/**
	 * Applies the same VISIBLE test as getVisiblityChild but only counts the matches, without
	 * building a list.
	 */
	int getVisiblityChildCount() {
		int count = 0;
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (this.getChildAt(i).getVisibility() == VISIBLE) {
				count++;
			}
		}
		return count;
	}

	// ---------------------------- UI Handler ----------------------------//

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		extraView = findViewById(R.id.view_dialog_extra);
		confirmButton = (Button) findViewById(R.id.buttonDialogConfirm);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
