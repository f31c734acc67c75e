package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After an image upload, sends the public image message with the returned url. Failures set the
 * message's textStyle to 2.
 */
class PublicMessageUploadCallback extends JsonCallback {
	final ChatFragment owner;
	final ChatMessage message;
	final long time;
	final int type;
	final int flag;

	PublicMessageUploadCallback(ChatFragment owner, ChatMessage message, long time,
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
		if (code == 0) {
			if (response != null) {
				try {
					JSONObject jo = new JSONObject(response);
					JSONObject data = jo.optJSONObject("data");
					if (data != null) {
						String imageUrl = data.optString("url");
						// An empty url is not sent; the message is marked 2 and stored like a
						// failed upload.
						if (!StringUtil.isEmpty(imageUrl)) {							this.message.content = imageUrl;							owner.sendPubTextToServer(this.message, time,
									imageUrl, type, flag);
							return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(time, 0, 2, "");
		} else {			this.message.textStyle = 2;
			// Only a non-zero code refreshes the list. Any failure writes status 2 to the stored
			// public message keyed by time.
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}			MessageManager.getInstance().updatePubMessage(time, 0, 2, "");
		}
		return false;
	}

}
