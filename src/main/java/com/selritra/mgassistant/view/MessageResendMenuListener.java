/*
 * Handles item 0 of the outgoingPopup menu. It drops the selected message from storage (only when
 * viewParam is set) and from the list, then sends it again.
 */
package com.selritra.mgassistant.view;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

class MessageResendMenuListener implements AdapterView.OnItemClickListener {
	final ChatView chatView;

	MessageResendMenuListener(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:// 重复发送

			if (chatView.viewParam != null) {
				MessageManager.getInstance().deleteGroupMessage(
						chatView.selectedMessage.msgId);
			}

			chatView.messages.remove(chatView.selectedMessage);

			// The resend reuses the original type, extraText and duration rather than content.
			chatView.onSend(chatView.selectedMessage.type, chatView.selectedMessage.extraText, chatView.selectedMessage.duration);

			chatView.outgoingPopup.dismiss();
			break;
		default:
			break;
		}
	}
}
