/*
 * Handles item clicks in ChatGroupView's message menu. Position 0 copies the selected message's
 * content to the clipboard and closes the menu; every other position does nothing.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class UserActionItemListener implements AdapterView.OnItemClickListener {
	final ChatGroupView owner;

	UserActionItemListener(ChatGroupView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		switch (position) {
			case 0:
				owner.copyToClipboard(owner.selectedMessage.content);

				owner.defaultMenu.dismiss();
				break;
			default:
				break;
		}
	}
}
