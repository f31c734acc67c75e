/*
 * Private-chat version of the upload reply handler. A returned url becomes the entry's content and
 * goes to the owner's sendPrivateTextToServer. Any failure sets textStyle 2 and records status 2
 * with id 0 through updatePriMessage.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

/* 取得上传文件的 url 后发送私聊消息 */
class SecondUrlCallback extends JsonCallback {
	final ShortcutChatView owner;
	final ChatMessage entry;
	/**
	 * Key of the pending private message in the store; type and index are only forwarded to the
	 * send call.
	 */
	final long id;
	final int type;
	final int index;

	SecondUrlCallback(ShortcutChatView owner, ChatMessage item, long msgId,
			int textStyle, int imgIndex) {
		this.owner = owner;
		this.entry = item;
		this.id = msgId;
		this.type = textStyle;
		this.index = imgIndex;
	}

	@Override
	public boolean onResponse(String data, int resultId, String headers,
			int errorCode, boolean isCacheData) {
		// A nonzero result fails at once, without reading the body.
		if (resultId != 0) {
			entry.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(id, 0L, 2, "");
			return false;
		}

		// A null body, no "data" object, an empty url or bad JSON sends nothing and marks the
		// entry failed the same way.
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject obj = json.optJSONObject("data");
				if (obj != null) {
					String content = obj.optString("url");
					if (!HtmlEntities.isEmptyOrNull(content)) {
						entry.content = content;
						owner.sendPrivateTextToServer(entry, id, content, type,
								index);
						// On success the send call takes over the entry's state.
						return false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		entry.textStyle = 2;
		MessageManager.getInstance().updatePriMessage(id, 0L, 2, "");
		return false;
	}
}
