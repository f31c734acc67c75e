/*
 * Handles taps in the copy-only popup. The first entry copies the text of owner.selectedMessage to
 * the clipboard and closes the popup; any other position does nothing.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class CopyMenuItemListener implements AdapterView.OnItemClickListener {

	final ChatFragment owner;

	CopyMenuItemListener(ChatFragment owner) {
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

		}
	}

}
