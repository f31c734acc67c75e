/*
 * Background task that writes a list of chat messages, passed as the first execute argument, into
 * the message store for the fragment's chat type.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.List;

class MessageSaveTask extends AsyncTask<Object, Void, Object> {
	final ChatFragment owner;

	MessageSaveTask(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if(params != null) {
			// Only params[0] is read. It must be a List of ChatMessage, and a null or empty list
			// writes nothing.
			List<ChatMessage> messages = (List<ChatMessage>)params[0];
			if(messages != null && messages.size() > 0) {
				for(int i = 0; i < messages.size(); i++) {
					ChatMessage message = messages.get(i);
					// The view type picks the store. pri_chat rows also take owner.chatItem; other
					// types are not saved.
					if(owner.viewParam.type.equals("pub_chat")) {
						MessageManager.getInstance().insertPubMessage(message);
					} else if(owner.viewParam.type.equals("pri_chat")) {
						MessageManager.getInstance().insertPriMessage(owner.chatItem, message);
					}
				}
			}
		}
		return null;
	}

}
