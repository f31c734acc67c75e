/*
 * Handles taps in the text-message popup. Position 0 copies the selected message's text. Position
 * 1 deletes that message from the store matching the chat type and removes it from the list.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

class MessageMenuItemListener implements AdapterView.OnItemClickListener {

	final ChatFragment owner;

	MessageMenuItemListener(ChatFragment owner) {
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
			if (owner.viewParam != null) {
				if (owner.viewParam.type.equals("pub_chat")) {
					MessageManager.getInstance().deletePubMessage(
							owner.selectedMessage.msgId);
				} else if (owner.viewParam.type.equals("pri_chat")) {
					MessageManager.getInstance().deletePriMessage(
							owner.selectedMessage.msgId);
				}
			}

			owner.messages.remove(owner.selectedMessage);
			// The same text is then sent again as a new type 1 message, so it appears at the
			// bottom with a fresh local row id.
			owner.onSend(1, owner.selectedMessage.content,
					0);
			owner.textPopup.dismissIfShowing();
			break;

		default:
			break;
		}
	}

}
