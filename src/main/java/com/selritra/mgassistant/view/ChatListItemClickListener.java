/*
 * Handles the menu on the user's own chat messages: row 0 copies the selected text, and row 1
 * deletes the message from the list and from the store that matches viewParam.type, then passes
 * its text to onSend. Both rows close ownMessagePopup.
 */
package com.selritra.mgassistant.view;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

/**
 * 消息列表子项的点击事件
 */
class ChatListItemClickListener implements AdapterView.OnItemClickListener {

	final ChatView2 host;

	ChatListItemClickListener(ChatView2 host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (position) {
			case 0:
				host.copyToClipboard(host.selectedMessage.content);
				host.ownMessagePopup.dismissIfShowing();
				break;
			case 1:

				if (host.viewParam != null) {
					if (host.viewParam.type.equals("pub_chat")) {
						MessageManager.getInstance().deletePubMessage(host.selectedMessage.msgId);
					} else if (host.viewParam.type.equals("pri_chat")) {
						MessageManager.getInstance().deletePriMessage(host.selectedMessage.msgId);
					}
				}
				// The row leaves host.messages even when viewParam is null or its type matches
				// neither store.
				host.messages.remove(host.selectedMessage);
				host.onSend(1, host.selectedMessage.content, 0);
				host.ownMessagePopup.dismissIfShowing();
				break;
			default:
				break;
		}
	}
}
