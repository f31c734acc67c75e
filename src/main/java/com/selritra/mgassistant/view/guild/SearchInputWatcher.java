package com.selritra.mgassistant.view.guild;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the search input holds text, and hides it when the input is empty.
 */
class SearchInputWatcher implements TextWatcher {

	final GuildSearchView owner;

	SearchInputWatcher(GuildSearchView owner) {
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
