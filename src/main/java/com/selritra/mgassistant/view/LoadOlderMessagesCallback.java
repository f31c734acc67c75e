/*
 * Ends the list's refresh state and, on success, prepends a page of older group messages to the
 * chat view's list. It then saves those messages in the background, refreshes the adapter and sets
 * the list selection.
 */
package com.selritra.mgassistant.view;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;

class LoadOlderMessagesCallback extends ResponseCallback{
	final ChatView chatView;
	
	LoadOlderMessagesCallback(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onResult(int errorCode, JSONObject response) {
		// This runs before the error check, so the refresh state also ends when the request fails.
		chatView.listView.onRefreshComplete();
		if (errorCode == 0) {// 有新数据
			int show = 0; // 设置当前显示的item位置
			JSONObject gData = response.optJSONObject("data");
			if (chatView.messages != null) {

				final int onlineCount = gData.optInt("enter_user_count");

				final int totalCount = gData.optInt("msg_count");

				JSONArray messages = gData.optJSONArray("msg_list");

				if (messages != null && messages.length() > 0) {
					// show counts every returned entry, including entries filtered out below, and
					// is later used as the selection index.
					show = messages.length();

					List<ChatMessage> tmpList = new ArrayList<ChatMessage>();

					// The loop walks the JSON array from the last entry to the first and inserts
					// each kept message at index 0. tmpList therefore keeps msg_list order:
					// entries A, B, C give the list A, B, C.
					for (int i = messages.length() - 1; i >= 0; i--) {

						JSONObject jsonMessage = messages.optJSONObject(i);

						ChatMessage cm = new ChatMessage(chatView.sessionId, jsonMessage);
						// Only status-1 messages not already in the chat view are kept, so a page
						// that overlaps the list adds no duplicates.
						if (cm.status == 1) {
							cm.textStyle = 0;
							if (!chatView.containsMessage(cm.msgId)) {
								tmpList.add(0, cm);
							}
						}
					}

					chatView.messages.addAll(0, tmpList);

					chatView.viewHolder = new SaveGroupMessagesTask(chatView);
					chatView.viewHolder.execute(tmpList);

				} else {// 没有其他数据，那么可以从第一个位置开始显示
					show = 0;
					chatView.listView.setFirstLoad(false);
				}
			}

			if (chatView.chatAdapter != null) {
				chatView.chatAdapter.notifyDataSetChanged();
			}

			// This also runs when chatView.messages is null; show then stays 0.
			chatView.listView.setSelection(show);
		}

	}
}
