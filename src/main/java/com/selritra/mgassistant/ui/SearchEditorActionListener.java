/*
 * Runs a search when the keyboard's search action is pressed in a search box, for either a
 * GameSearchView or a GiftPackageSearchView. Each constructor sets only one of the two owner
 * fields.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener {

	GiftPackageSearchView owner;

	GameSearchView gameSearch;

	SearchEditorActionListener(GiftPackageSearchView owner) {
		this.owner = owner;
	}

	SearchEditorActionListener(GameSearchView gameSearch) {
		this.gameSearch = gameSearch;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 3 is the keyboard's search action
		if (actionId == 3 && gameSearch != null) {
			// gameSearch is checked first, so an instance made for GameSearchView never reaches
			// owner, which is null in that case.
			gameSearch.hideKeyboard();
			gameSearch.search(1, v.getEditableText().toString());
		} else if (actionId == 3) {
			owner.hideKeyboard();
			owner.search(v.getEditableText().toString());
		}
		// Returning false leaves the action unconsumed, so the text view still applies its default
		// handling.
		return false;
	}

}
