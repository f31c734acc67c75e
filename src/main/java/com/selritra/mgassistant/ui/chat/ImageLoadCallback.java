/*
 * Finishes a private image send once the upload reply arrives. The returned url replaces the
 * message content and goes to sendPriTextToServer together with the stored time, type and flag, so
 * the text send completes the message.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Private-chat counterpart of PublicMessageUploadCallback: a url in the upload reply triggers
 * sendPriImageMessage.
 */
class ImageLoadCallback extends JsonCallback {
	final ChatFragment owner;
	final ChatMessage message;
	final long time;
	final int type;
	final int flag;

	ImageLoadCallback(ChatFragment owner, ChatMessage message, long time,
			int type, int flag) {
		this.owner = owner;
		this.message = message;
		this.time = time;
		this.type = type;
		this.flag = flag;
	}

	@Override
	public boolean onResponse(String response, int code, String message, int statusCode,
			boolean cache) {
		// Only the non-zero branch notifies the adapter. A code-0 failure updates the message and
		// the store but does not notify the adapter.
		if (code == 0) {
			if (response != null) {
				try {
					JSONObject jo = new JSONObject(response);
					JSONObject data = jo.optJSONObject("data");
					if (data != null) {
						String imageUrl = data.optString("url");
						// An empty url, missing data or an unparseable reply marks the message 2
						// and stores it, as a non-zero code does.
						if (!StringUtil.isEmpty(imageUrl)) {							this.message.content = imageUrl;							owner.sendPriTextToServer(this.message, time, imageUrl,
									type, flag);
							// The method returns false on every path, so the return value never
							// reports the outcome.
							return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(time, 0L, 2, "");
		} else {			this.message.textStyle = 2;
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}			MessageManager.getInstance().updatePriMessage(time, 0L, 2, "");
		}
		return false;
	}
}
