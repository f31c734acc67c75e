/*
 * Handles the reply to a file upload for a public message. On success it stores the returned url
 * as the entry's content and passes it to the owner's sendTextToServer. On any failure it sets the
 * entry's textStyle to 2 and records status 2 with id 0 in MessageManager.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得上传文件的 url 后发送消息
 */
class FirstUrlCallback extends JsonCallback {
	final ShortcutChatView owner;
	final ChatMessage entry;
	/**
	 * Store key of the pending message, passed unchanged to updatePubMessage and sendTextToServer;
	 * type and index are only forwarded to the send call.
	 */
	final long id;
	final int type;
	final int index;

	FirstUrlCallback(ShortcutChatView owner, ChatMessage item, long msgId,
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
		// Any nonzero result fails at once, without reading the body.
		if (resultId != 0) {
			entry.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(id, 0, 2, "");
			return false;
		}
		// A null body, a missing "data" object, an empty url or bad JSON sends nothing and marks
		// the entry failed the same way.
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject obj = json.optJSONObject("data");
				if (obj != null) {
					String content = obj.optString("url");
					if (!HtmlEntities.isEmptyOrNull(content)) {
						entry.content = content;
						owner.sendTextToServer(entry, id, content, type, index);
						return false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		entry.textStyle = 2;
		MessageManager.getInstance().updatePubMessage(id, 0, 2, "");
		return false;
	}

}
