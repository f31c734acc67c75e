/*
 * Caps the feedback text box at FeedBackView.maxLength characters and keeps the owner's counter
 * showing the current length. onTextChanged records the text that afterTextChanged then trims.
 */
package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher{

	final FeedBackView owner;

	private CharSequence lastText;

	FeedBackTextWatcher(FeedBackView owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// lastText was set by onTextChanged, which runs before this method for the same edit. For
		// example, pasting up to 305 characters deletes positions 300 to 305, and that deletion
		// runs the watcher again, which sets the counter to 300.
		int length = lastText.length();
		if (lastText.length() > FeedBackView.maxLength) {
			arg0.delete(FeedBackView.maxLength, length);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
		if (s.length() <= FeedBackView.maxLength) {
			owner.counterView.setText(String.valueOf(s.length()));
		}
	}

}
