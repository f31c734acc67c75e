/*
 * Runs a gift search when the keyboard's search action fires. The owner hides the keyboard, then
 * searches the field's current text. Every path returns false, so the action is not consumed.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class GiftPackageEditorActionListener implements OnEditorActionListener {
	final GiftPackageView owner;

	GiftPackageEditorActionListener(GiftPackageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.hideKeyboard();
			owner.searchKeyword(v.getEditableText().toString());
			return false;
		}
		return false;
	}
	
}
