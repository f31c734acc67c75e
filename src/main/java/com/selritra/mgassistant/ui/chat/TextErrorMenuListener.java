/*
 * Handles the menu for a text message: position 0 copies its content, and position 1 resends it by
 * deleting the stored copy, removing it from the list, then sending the same content again.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.core.ChatManager2;

class TextErrorMenuListener implements AdapterView.OnItemClickListener {
	final ChatFragment owner;

	TextErrorMenuListener(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			owner.copyToClipboard(owner.selectedMessage.content);
			owner.textPopup.dismissIfShowing();
			break;
		case 1:

			// With no viewParam, or a type other than pub_chat or pri_chat, only the list entry is
			// removed.
			if (owner.viewParam != null) {
				if (owner.viewParam.type.equals("pub_chat")) {
					ChatManager2.getInstance().deletePublicMessage(owner.selectedMessage.msgId);
				} else if (owner.viewParam.type.equals("pri_chat")) {
					ChatManager2.getInstance().deletePrivateMessage(owner.selectedMessage.msgId);
				}
			}
			owner.messages.remove(owner.selectedMessage);
			// The text is resent with fixed type 1 and duration 0.
			owner.onSend(1, owner.selectedMessage.content, 0);
			owner.textPopup.dismissIfShowing();
			break;
		default:
			break;
		}
	}
}
