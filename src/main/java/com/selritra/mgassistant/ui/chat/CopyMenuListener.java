/*
 * Handles taps in the copy popup list: the first entry copies the selected message's content to
 * the clipboard and closes the popup, while any other position does nothing.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Depends on selectedMessage set by onCellClick.
 */
class CopyMenuListener implements AdapterView.OnItemClickListener {
	final ChatFragment owner;

	CopyMenuListener(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			owner.copyToClipboard(owner.selectedMessage.content);
			owner.copyPopup.dismissIfShowing();
			break;

		default:
			break;
		}
	}
}
