/*
 * Routes EventBus events to the owning view. Codes 4097 and 4099 for the current chatId pull up to
 * 10 messages after getMinId into historyCallback, passing 1 or 2 as the second pullMessages
 * argument. Code 4098 reloads history for public chats, and 12293 shows the ChatMessage carried in
 * data.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;

class ChatEventCallback implements EventListener {
	final ShortcutChatView view;

	ChatEventCallback(ShortcutChatView view) {
		this.view = view;
	}

	@Override
	public void onEvent(int event, int arg1, int arg2, Object data) {
		switch (event) {
		case 4097:
			if (this.view.chatId == arg1) {
				MessageManager.getInstance().pullMessages(this.view.chatId, 1, this.view.getMinId(), 0, 10,
						this.view.historyCallback);
			}
			break;
		case 4099:
			if (this.view.chatId == arg1) {
				MessageManager.getInstance().pullMessages(this.view.chatId, 2, this.view.getMinId(), 0, 10,
						this.view.historyCallback);
			}
			break;
		case 4098:
			// Unlike the other codes, 4098 does not compare arg1 with chatId.
			if (this.view.viewParam.type.equals("pub_chat")) {
				this.view.loadHistory(this.view.chatId);
			}
			break;
		case 12293:
			if (this.view.chatId == arg1) {
				this.view.currentMessage = (ChatMessage) data;
				this.view.showMessage(this.view.currentMessage);
			}
			break;
		default:
			break;
		}
	}
}
