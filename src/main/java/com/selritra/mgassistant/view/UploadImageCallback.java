/*
 * Handles the reply to an image upload for a group message. When the body parses and data.url is
 * non-empty, that URL becomes the message's content and the message is sent again through
 * resendMessage. Every other outcome sets style 2 and stores that state with an empty content.
 */
package com.selritra.mgassistant.view;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

class UploadImageCallback extends JsonCallback {

	final ChatView chatView;
	final long groupId;

	final int mediaType;
	final int sourceType;
	final ChatMessage message;

	/**
	 * mediaType and sourceType are only used to pass through to resendMessage.
	 */
	UploadImageCallback(ChatView chatView, ChatMessage message, long groupId, int mediaType, int sourceType){
		this.chatView = chatView;
		this.message = message;
		this.groupId = groupId;
		this.mediaType = mediaType;
		this.sourceType = sourceType;
	}

	@Override
	public boolean onResponse(String json, int errorCode, String errorMessage,
			int what, boolean success) {
		if (errorCode == 0) {// 上传图片成功

			if (json != null) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject data = jsonObject.optJSONObject("data");
					if (data != null) {
						String imgPath = data.optString("url");

						// An empty url or unparsable body is not resent; the message is marked
						// failed like a failed upload.
						if (!HtmlEntities.isEmptyOrNull(imgPath)) {

							message.content = imgPath;

							// 重新进行消息发送
							chatView.resendMessage(message , groupId, imgPath, mediaType, sourceType);
							// Returning here skips the failure marking below.
							return false;

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// This path updates the message and storage without refreshing the adapter here; only
			// the upload-error branch below calls notifyDataSetChanged.
			message.textStyle = 2;
			MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, "");

		} else {// 上传图片失败

			message.textStyle = 2;

			if (chatView.chatAdapter != null) {
				chatView.chatAdapter.notifyDataSetChanged();
			}

			MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, "");

		}
		return false;
	}
}
