/*
 * Text watcher that FloatUserAddFriendView attaches once to its search box; all three callbacks
 * are empty, so typing does no work here and searches start elsewhere.
 */
package com.selritra.mgassistant.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

class EditInputWatcher implements TextWatcher {
	final FloatUserAddFriendView owner;

	EditInputWatcher(FloatUserAddFriendView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
