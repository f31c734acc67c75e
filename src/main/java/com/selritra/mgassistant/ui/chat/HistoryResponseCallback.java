/*
 * Handles a history pull response. Each entry of msg_list becomes a ChatMessage for the owner's
 * chat, is stored through MessageManager as a public or private message depending on the view
 * type, and is appended to the owner's list. Nothing happens on a non-zero result or while the
 * owner's list is still null.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryResponseCallback extends ResponseCallback {
	final ShortcutChatView owner;

	HistoryResponseCallback(ShortcutChatView view) {
		this.owner = view;
	}

	@Override
	public void onResult(int result, JSONObject response) {
		if (result == 0) {
			JSONObject data = response.optJSONObject("data");

			if (owner.messages != null) {
				int enterCount = data.optInt("enter_user_count");
				int msgCount = data.optInt("msg_count");
				JSONArray msgList = data.optJSONArray("msg_list");
				if (msgList != null && msgList.length() > 0) {

					for (int i = 0; i < msgList.length(); i++) {
						JSONObject ojo = msgList.optJSONObject(i);
						ChatMessage msg = new ChatMessage(owner.chatId, ojo);
						// Only entries with status 1 are kept, and their status is reset to 0
						// before storing. The card is refreshed only when the last entry passes
						// this check, so a filtered-out last entry leaves the display unchanged.
						if (msg.status == 1) {
							msg.status = 0;
							if ((this.owner.viewParam.type.equals("pub_chat"))) {
								MessageManager.getInstance().insertPubMessage(msg);
							} else if ((this.owner.viewParam.type.equals("pri_chat"))) {
								MessageManager.getInstance().insertPriMessage(this.owner.chatRoom, msg);
							}
							owner.messages.add(msg);
							if (i == msgList.length() - 1) {
								this.owner.showMessage(msg);
							}
						}
					}
				}
			}
		}
	}
}
