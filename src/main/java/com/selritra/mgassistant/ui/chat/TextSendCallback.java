/*
 * Handles the reply to a text sent to the public chat. It writes the status and server message id
 * to the ChatMessage and the public store, and shows a toast for every outcome. Unlike the socket
 * callbacks, it logs nothing and also shows toasts for -2 and for unknown codes.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 发送文字时返回的 callback。
 *
 */
class TextSendCallback extends ResponseCallback {

	final FloatChatView panel;
	final ChatMessage message;
	final long localId;
	final String content;

	TextSendCallback(FloatChatView layPeopleTalk, ChatMessage message,
			long localId, String content) {
		this.panel = layPeopleTalk;
		this.message = message;
		this.localId = localId;
		this.content = content;
	}

	@Override
	public void onResult(int errno, JSONObject errmsg) {
		if (errno == 0) {
			// errmsg is read here without a check, so an errno 0 reply must come with a JSON
			// object.
			JSONObject data = errmsg.optJSONObject("data");
			// A msg_id above 0 means the text was delivered. optInt gives 0 when msg_id is
			// missing, and that takes the failure branch, which shows the same toast as an unknown
			// errno.
			if (data != null && data.optInt("msg_id") > 0) {
				int msgId = data.optInt("msg_id");
				message.msgId = msgId;
				message.status = 0;
				MessageManager.getInstance().updatePubMessage(localId, msgId,
						0, content);
				ToastUtil.show(panel.getContext().getString(
						2131231285));
			} else {
				message.status = 2;
				MessageManager.getInstance().updatePubMessage(localId, 0,
						2, content);
				ToastUtil.show(panel.getContext().getString(
						2131231286));
			}
			// For errno 0, clearing the input and the event run whether or not a msg_id came
			// back. The success toast shows only when one did.
			panel.inputEdit.setText("");

			int tag = 12293;
			int what = 0;

			int targetId = (int) panel.targetId;
			EventBus.getInstance().postEvent(tag, targetId, what, message);
		} else if (errno == 901) {
			message.status = 2;
			MessageManager.getInstance().updatePubMessage(localId, 0,
					2, content);
			ToastUtil.show(panel.getContext().getString(
					2131231283));
		} else if (errno == 902) {
			message.status = 2;
			MessageManager.getInstance().updatePubMessage(localId, 0,
					2, content);
			ToastUtil.show(panel.getContext().getString(
					2131231284));
		} else if (errno == -2) {
			message.status = 2;
			MessageManager.getInstance().updatePubMessage(localId, 0,
					2, content);
			ToastUtil.show(panel.getContext().getString(
					2131231287));
		} else {
			message.status = 2;
			MessageManager.getInstance().updatePubMessage(localId, 0,
					2, content);
			ToastUtil.show(panel.getContext().getString(
					2131231286));
		}
	}
}
