/*
 * Background task that takes a list of ChatMessage as its first argument and adds each one to
 * ChatManager2: as a public message when the fragment's view type is pub_chat, or as a private
 * message for the fragment's chatItem when it is pri_chat.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.List;

class ChatHistoryLoadTask extends AsyncTask {

	final ChatFragment outer;

	ChatHistoryLoadTask(ChatFragment outer) {
		this.outer = outer;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (params != null) {
			List list = (List) params[0];
			// A null or empty list adds nothing and the task still returns null.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ChatMessage message = (ChatMessage) list.get(i);
					if (outer.viewParam.type
							.equals("pub_chat")) {
						ChatManager2.getInstance().addPublicMessage(message);
					} else if (outer.viewParam.type
							.equals("pri_chat")) {
						ChatManager2.getInstance().addPrivateMessage(
								outer.chatItem, message);
					}
				}
			}
		}
		return null;
	}

}
