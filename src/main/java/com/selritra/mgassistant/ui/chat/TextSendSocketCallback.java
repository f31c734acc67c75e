/*
 * Handles the socket reply to a private text. It has the same branches as the group resend
 * callback, but writes status and message id to the private store through updatePriMessage.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventBus;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * socket 中用于发送文本的 callback。
 *
 */

class TextSendSocketCallback extends ResponseCallback {

	final FloatChatView panel;
	final ChatMessage message;
	final long localId;
	final String content;

	TextSendSocketCallback(FloatChatView layPeopleTalk,
			ChatMessage message, long localId, String content) {
		this.panel = layPeopleTalk;
		this.message = message;
		this.localId = localId;
		this.content = content;
	}

	@Override
	public void onResult(int errno, JSONObject errmsg) {
		// The payload is logged when present. On errno 0 it is then read without a null check, so
		// a success reply must include it.
		if (errmsg != null) {
			Logger.logInfo("socket", errmsg.toString());
		}
		if (errno == 0) {
			JSONObject data = errmsg.optJSONObject("data");
			// Only a positive msg_id is stored, widened to long for the private store. A missing
			// id reads as 0 and marks the message failed.
			if (data != null && data.optInt("msg_id") > 0) {
				int msgId = data.optInt("msg_id");
				message.msgId = msgId;
				message.status = 0;
				MessageManager.getInstance().updatePriMessage(localId, (long) msgId,
						0, content);
			} else {
				message.status = 2;
				MessageManager.getInstance().updatePriMessage(localId, 0L,
						2, content);
			}

			// The event is posted and the input is cleared after every errno 0 reply, including
			// one that had no msg_id.
			int tag = 12293;
			int what = 0;
			int targetId = (int) panel.targetId;
			EventBus.getInstance().postEvent(tag, targetId, what,
					message);
			panel.inputEdit.setText("");
		} else if (errno == -2) {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L,
					2, content);
		} else if (errno == 901) {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0,
					2, content);
			ToastUtil.show(panel.getContext().getString(
					2131231283));
		} else if (errno == 902) {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0,
					2, content);
			ToastUtil.show(panel.getContext().getString(
					2131231284));
		} else {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L,
					2, content);
		}
	}
}
