package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

/**
 * Handles picks in the message menu. Only position 0 has an action: it deletes owner.selectedMessage from
 * storage and from the list, then closes the menu.
 */
class ChatListItemClickListener implements AdapterView.OnItemClickListener {
	final ChatFragment owner;

	ChatListItemClickListener(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int pos,
			long id) {
		switch (pos) {
		case 0:
			if(owner.viewParam != null) {
				// The stored copy is deleted only for pub_chat or pri_chat views. The in-memory
				// removal below runs for any type.
				if(owner.viewParam.type.equals("pub_chat")) {					MessageManager.getInstance().deletePubMessage(owner.selectedMessage.msgId);
				} else if(owner.viewParam.type.equals("pri_chat")) {
					MessageManager.getInstance().deletePriMessage(
							owner.selectedMessage.msgId);
				}
			}			owner.messages.remove(owner.selectedMessage);			owner.onSend(owner.selectedMessage.type, owner.selectedMessage.extraText,
					owner.selectedMessage.duration);
			owner.otherPopup.dismiss();
			break;
		}
	}

}
