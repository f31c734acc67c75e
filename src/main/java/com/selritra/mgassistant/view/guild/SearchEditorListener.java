/*
 * Sends every editor action from the search box to the search button, so the keyboard's action key
 * runs the same search.
 */
package com.selritra.mgassistant.view.guild;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final GuildAddGameView view;

	SearchEditorListener(GuildAddGameView v) {
		view = v;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		view.searchButton.performClick();
		return false;
	}

}
