/*
 * Handles a pull of messages that go ahead of the current list, after resetting the list header.
 * Kept messages are inserted at the top and saved in a background MessageSaveTask, and the list
 * keeps its reading position.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewerMessagesHandler extends ResponseCallback {
	final ChatFragment owner;

	NewerMessagesHandler(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int code, JSONObject json) {
		owner.messageList.resetHeader();
		int newMsgCount = 0;
		if (code == 0) {
			JSONObject data = json.optJSONObject("data");
			if (owner.messages != null) {
				data.optInt("enter_user_count");
				data.optInt("msg_count");
				JSONArray messages = data.optJSONArray("msg_list");
				if (messages != null && messages.length() > 0) {					newMsgCount = messages.length();
					List<ChatMessage> temp = new ArrayList<ChatMessage>();
					// Walks the reply backwards and inserts each kept message at index 0 of temp,
					// so temp ends up in reply order. Messages whose status is not 1, and ids
					// already listed, are skipped.
					for (int i = messages.length() - 1; i >= 0; i--) {
						JSONObject msg = messages.optJSONObject(i);
						ChatMessage message = new ChatMessage(owner.targetId,
								msg);
						if (message.status != 1) {
							continue;
						}						message.textStyle = 0;
						if (!owner.containsMessage(message.msgId)) {
							temp.add(0, message);
						}
					}
					owner.messages.addAll(0, temp);					owner.saveTask = new MessageSaveTask(
							owner);
					owner.saveTask.execute(temp);
				} else {
					owner.messageList.setFirstLoad(false);
				}
			}
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			// Selects the row at the reply length, so after 20 prepended messages the previously
			// first row stays in view. newMsgCount also counts skipped messages.
			owner.messageList.setSelection(newMsgCount);
		}
	}
}
