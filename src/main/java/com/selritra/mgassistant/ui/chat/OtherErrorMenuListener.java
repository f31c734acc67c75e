package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.core.ChatManager2;

/**
 * The only item, position 0, resends a media message.
 */
class OtherErrorMenuListener implements AdapterView.OnItemClickListener {
	final ChatFragment owner;

	OtherErrorMenuListener(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:

			// The stored record and list entry are removed, then the message is resent from its
			// local file path with its original type and duration, which uploads it again.
			if (owner.viewParam != null) {
				if (owner.viewParam.type.equals("pub_chat")) {
					ChatManager2.getInstance().deletePublicMessage(owner.selectedMessage.msgId);
				} else if (owner.viewParam.type.equals("pri_chat")) {
					ChatManager2.getInstance().deletePrivateMessage(owner.selectedMessage.msgId);
				}
			}
			owner.messages.remove(owner.selectedMessage);
			owner.onSend(owner.selectedMessage.type,
					owner.selectedMessage.extraText, owner.selectedMessage.duration);
			owner.otherPopup.dismissIfShowing();
			break;
		default:
			break;
		}
	}
}
