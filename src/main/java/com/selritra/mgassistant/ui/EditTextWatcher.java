package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches AddFriendView's search field: the clear button shows only while there is text.
 * Searching starts from the editor action or the search button, not from typing.
 */
class EditTextWatcher implements TextWatcher {

	final AddFriendView owner;

	EditTextWatcher(AddFriendView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
