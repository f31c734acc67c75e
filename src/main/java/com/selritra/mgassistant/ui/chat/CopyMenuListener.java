package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Depends on selectedMessage set by onBalloonLongClick.
 */
class CopyMenuListener implements AdapterView.OnItemClickListener {
	final FloatChatView owner;

	CopyMenuListener(FloatChatView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		// Position 0 copies the selected message's text.
		case 0:
			owner.copyToClipboard(owner.selectedMessage.content);
			owner.textPopup.dismissIfShowing();
			break;

		default:
			break;
		}
	}
}
