/*
 * Handles the incomingPopup menu. Item 0 copies the selected message's text. Item 1 removes the
 * message and sends its text again as a new message.
 */
package com.selritra.mgassistant.view;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

class MessageDeleteMenuListener implements AdapterView.OnItemClickListener {
	final ChatView chatView;

	MessageDeleteMenuListener(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:// 复制

			chatView.copyToClipboard(chatView.selectedMessage.content);

			chatView.incomingPopup.dismiss();

			break;
		case 1:// 删除旧记录后重新发送
			// Storage is cleared only when viewParam is set; the in-memory entry below is removed
			// either way.
			if (chatView.viewParam != null) {
				MessageManager.getInstance().deleteGroupMessage(
						chatView.selectedMessage.msgId);
			}

			chatView.messages.remove(chatView.selectedMessage);

			// The message is always resent as type 1 with duration 0, whatever its original type
			// was.
			chatView.onSend(1, chatView.selectedMessage.content, 0);

			chatView.incomingPopup.dismiss();

			break;
		default:
			break;
		}
	}
}
