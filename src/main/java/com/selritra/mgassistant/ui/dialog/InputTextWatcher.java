/*
 * Toggles InputDialog's clear button after every edit, reading and writing the dialog's
 * clearButton field directly.
 */
package com.selritra.mgassistant.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches InputDialog's field: the clear button shows only while there is text.
 */
class InputTextWatcher implements TextWatcher {

	final InputDialog dialog;

	InputTextWatcher(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button frees its space; clearing the field to
		// empty hides it again.
		dialog.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
