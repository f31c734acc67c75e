package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches GiftPackageView's search field: the search button shows while there is text to
 * search, the plain label while the field is empty. Searching starts from the button or the
 * editor action, not from typing.
 */
class GiftSearchTextWatcher implements TextWatcher {
	final GiftPackageView owner;

	GiftSearchTextWatcher(GiftPackageView owner) {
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
		owner.searchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		owner.searchTextView.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
	}
}
