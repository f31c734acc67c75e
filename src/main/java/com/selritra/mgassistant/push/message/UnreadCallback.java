/*
 * Turns each entry of the private unread pull into a chat session. It builds a ChatMessage from
 * msg, fills a type-2 ChatItem with the sender's nickname, avatar and user type, and saves it with
 * the unread count. Entries without a msg object are skipped.
 */
package com.selritra.mgassistant.push.message;

import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class UnreadCallback extends ResponseCallback {
	
	final ConnectCallback callback;

	UnreadCallback(ConnectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(int result, JSONObject json) {
		if (json != null) {
			if (result == 0){
				JSONArray array = json.optJSONArray("data");
				if (array != null && array.length() > 0) {
					int n = array.length();
					for (int i = 0; i < n; i++) {
						JSONObject o = array.optJSONObject(i);
						int targetId = o.optInt("target_id");
						int cnt = o.optInt("unread_count");
						JSONObject data = o.optJSONObject("msg");
						if (data != null) {
							ChatMessage m = new ChatMessage(targetId, data);
							// a message addressed to the current user is filed under its sender
							if (targetId == MessageManager.getInstance().createSelfUser().id) {
								m.chatId = m.user.id;
							}
							ChatItem item = new ChatItem();
							// Set after the possible rewrite above, so messageId becomes the
							// sender's id when the target is the current user. For example, target
							// 7 equal to the self id with sender 12 gives messageId 12.
							item.messageId = m.chatId;
							item.text = m.user.nickName;
							item.content = m.user.avatar;
							item.flag = m.user.userType;
							item.type = 2;
							MessageManager.getInstance().saveSession(item, m, cnt);
						}
					}
				}
			}
		}
	}
}
