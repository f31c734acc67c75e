package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  FloatChatView: 上传图片后返回的 callback。
 *
 */
class ImageResendCallback extends JsonCallback {

	final FloatChatView panel;
	final ChatMessage message;
	final long localId;
	final int width;
	final int height;

	ImageResendCallback(FloatChatView layPeopleTalk, ChatMessage message,
			long localId, int width, int height) {
		this.panel = layPeopleTalk;
		this.message = message;
		this.localId = localId;
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean onResponse(String content, int errno, String errmsg,
			int resultCount, boolean callback) {
		// On success, a non-empty url under "data" replaces the content and goes to
		// sendUserRequest. A null body, an empty url or bad JSON stores status 2 through
		// updatePriMessage, as a nonzero errno does.
		if (errno == 0) {
			if (content != null) {
				try {
					JSONObject data = new JSONObject(content)
					.optJSONObject("data");
					if (data != null) {
						String imageUrl = data.optString("url");
						if (!HtmlEntities.isEmptyOrNull(imageUrl)) {
							message.content = imageUrl;
							panel.sendUserRequest(message, localId, imageUrl, width, height);
							return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L,
					2, "");
		} else {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L,
					2, "");
		}
		return false;
	}
}
