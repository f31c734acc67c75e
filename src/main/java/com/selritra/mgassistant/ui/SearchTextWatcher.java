package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches GiftPackageSearchView's search field: the clear icon shows only while there is text.
 * Searching starts from the editor action or the search buttons, not from typing.
 */
class SearchTextWatcher implements TextWatcher {

	final GiftPackageSearchView owner;

	SearchTextWatcher(GiftPackageSearchView owner) {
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
		owner.clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
