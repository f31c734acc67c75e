/*
 * Handles a pull-messages reply for the open chat and updates the member count. It appends
 * messages with status 1 whose ids are not yet listed, caches their senders and saves the new ones
 * in a background MessageSaveTask. The list then refreshes, and it scrolls to the end only if it
 * was near the end beforehand.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.UserCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryMessagesHandler extends ResponseCallback {
	final ChatFragment owner;

	HistoryMessagesHandler(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int code, JSONObject json) {
		
		if (code == 0) {
			
			// only follow new messages when the list is already at (or near) the bottom
			boolean shouldScroll2Bottom = !((owner.messageList
						.getLastVisiblePosition() != owner.adapter.getCount())
						&& (owner.messageList.getLastVisiblePosition() != owner.adapter
								.getCount() - 1)
						&& (owner.messageList.getLastVisiblePosition() != owner.adapter
								.getCount() - 2));
			
			JSONObject data = json.optJSONObject("data");
			if (owner.messages != null) {
				int miter = data.optInt("enter_user_count");
				owner.memberButton.setText("(" + miter + ")");
				
				data.optInt("msg_count");
				JSONArray messages = data.optJSONArray("msg_list");
				if (messages != null && messages.length() > 0) {
					// More than 30 messages in one reply replace the whole list instead of being
					// appended. After the clear, containsMessage finds no ids, so every status-1
					// message is kept.
					if(messages.length() > 30) {
						owner.messages.clear();
					}
					
					List<ChatMessage> temp = new ArrayList<ChatMessage>();
					for (int i = 0; i < messages.length(); i++) {
						JSONObject msg = messages.optJSONObject(i);
						ChatMessage message = new ChatMessage(owner.targetId,
								msg);
						if (message.status != 1) {
							continue;
						}						message.textStyle = 0;
						boolean flag = owner.containsMessage(message.msgId);
						if (!flag) {
							temp.add(message);							if (message.user != null) {
								UserCache.cacheUser(message.user);
							}
						}						
					}
					
					owner.messages.addAll(temp);
					
					owner.saveTask = new MessageSaveTask(
							owner);
					owner.saveTask.execute(temp);
				}
				
			}
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
				
			}
			
			if (shouldScroll2Bottom) {
				// Selecting past the last index places the list at the bottom. The near-bottom
				// test was taken before the new rows were added.
				owner.messageList.setSelection(owner.adapter.getCount() + 1);
			}			
		}
	}
}
