/*
 * Starts a first-page search on any keyboard action when the box holds text; empty text does
 * nothing.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selritra.util.HtmlEntities;

class FriendSearchEditorListener implements TextView.OnEditorActionListener {
	final FloatUserAddFriendView owner;

	FriendSearchEditorListener(FloatUserAddFriendView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
		String searchText = owner.searchInput.getText().toString();
		if (!HtmlEntities.isEmptyOrNull(searchText)) {
			owner.loadPage(1, searchText);
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}
}
