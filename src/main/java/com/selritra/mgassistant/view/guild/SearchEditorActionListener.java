/*
 * Starts a search on any editor action, using the raw input text rather than the trimmed text the
 * search button uses. Returning false leaves the action's default handling to the framework.
 */
package com.selritra.mgassistant.view.guild;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final GuildSearchView searchView;

	SearchEditorActionListener(GuildSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String keyword = searchView.searchInput.getText().toString();
		searchView.search(keyword);
		return false;
	}

}
