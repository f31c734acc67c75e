package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches GiftPackageSearchView's search field: the clear icon shows only while there is text.
 * Searching starts from the editor action or the search buttons, not from typing.
 * In GameSearchView typing searches (blank text is skipped there) and the mask shows only while
 * the field is empty.
 */
class SearchTextWatcher implements TextWatcher {

	GiftPackageSearchView owner;

	GameSearchView gameSearch;

	SearchTextWatcher(GiftPackageSearchView owner) {
		this.owner = owner;
	}

	SearchTextWatcher(GameSearchView gameSearch) {
		this.gameSearch = gameSearch;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (gameSearch != null) {
			gameSearch.maskLayout.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
			gameSearch.search(1, s.toString());
			return;
		}
		owner.clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
