/*
 * Applies a poll of new group messages to the chat view, then flushes anything pending in the chat
 * view's dialog. On success it decides whether to follow the list's end and appends unseen
 * status-1 messages, caching their senders. It then saves those messages in the background and
 * refreshes the adapter. The pending share info and text are sent whether or not the poll
 * succeeded.
 */
package com.selritra.mgassistant.view;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.util.HtmlEntities;

class PollMessagesCallback extends ResponseCallback {
	final ChatView chatView;

	PollMessagesCallback(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onResult(int errorCode, JSONObject response) {

		boolean shouldScrollToEnd = false;

		if (errorCode == 0) {// 有新数据

			int last = chatView.listView.getLastVisiblePosition();

			// This check uses the adapter count from before the new messages are added. With 40
			// rows, a last visible position of 38, 39 or 40 makes the view jump to the end.
			if (last == chatView.chatAdapter.getCount() || last == chatView.chatAdapter.getCount() - 1 || last == chatView.chatAdapter.getCount() - 2 ) {
				shouldScrollToEnd = true;
			}

			JSONObject gData = response.optJSONObject("data");

			if (chatView.messages != null) {

				final int onlineCount = gData.optInt("enter_user_count");

				final int totalCount = gData.optInt("msg_count");

				JSONArray messages = gData.optJSONArray("msg_list");

				if (messages != null && messages.length() > 0) {

					// 大于30条时清空之前的所有记录
					if (messages.length() > 30) {
						// A batch of exactly 30 messages keeps the old list; only 31 or more
						// replace it.
						chatView.messages.clear();
					}

					List<ChatMessage> tmpList = new ArrayList<ChatMessage>();
					// Entries are appended in server order, unlike LoadOlderMessagesCallback,
					// which prepends.
					for (int i = 0; i < messages.length(); i++) {

						JSONObject jsonMessage = messages.optJSONObject(i);
						ChatMessage cm = new ChatMessage(chatView.sessionId, jsonMessage);
						if (cm.status == 1) {
							cm.textStyle = 0;
							if (!chatView.containsMessage(cm.msgId)) {
								tmpList.add(cm);
								if (cm.user != null) {
									UserCache.cacheUser(cm.user);
								}
							}
						}
					}


					chatView.messages.addAll(tmpList);

					chatView.viewHolder = new SaveGroupMessagesTask(chatView);
					chatView.viewHolder.execute(tmpList);
				}
			}

			if (chatView.chatAdapter != null) {
				chatView.chatAdapter.notifyDataSetChanged();
			}

			if (shouldScrollToEnd) {
				chatView.listView.setSelection(chatView.chatAdapter.getCount() + 1);
			}


		}

		// This block runs for any errorCode, so the pending content goes out after the first poll
		// result, failed or not.
		if (chatView.dialog != null) {

			if (chatView.dialog.shareInfo != null) {
				chatView.sendMessage(5, chatView.dialog.shareInfo.toJson(), 0);
			}

			if (!HtmlEntities.isEmptyOrNull(chatView.dialog.content)) {
				chatView.sendMessage(1, chatView.dialog.content, 0);
			}

			// showErrorDialog is called even when shareInfo is null.
			chatView.showErrorDialog(chatView.dialog.shareInfo);

			// Clearing the field makes the pending share info and text go out only once.
			chatView.dialog = null;
		}
	}

}
