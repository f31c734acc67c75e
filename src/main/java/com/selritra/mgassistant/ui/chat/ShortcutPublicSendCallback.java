/*
 * Applies the server's answer to a sent public message. On success it records the msg_id, marks
 * the message sent in MessageManager, shows it through the owner and shows a success toast. Every
 * other outcome marks it with status 2 and id 0 and shows a toast chosen by the result code.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ShortcutPublicSendCallback extends ResponseCallback {
	final ShortcutChatView owner;
	final ChatMessage message;
	/**
	 * Store key of the local message, not the server's msg_id.
	 */
	final long sessionId;
	/**
	 * Content text written back to the store with each update, on success and on failure.
	 */
	final String tag;

	ShortcutPublicSendCallback(ShortcutChatView owner, ChatMessage entry, long id,
			String content) {
		this.owner = owner;
		this.message = entry;
		this.sessionId = id;
		this.tag = content;
	}

	@Override
	public void onResult(int result, JSONObject obj) {
		// Result 0 counts as sent only when "data" has a positive msg_id. Otherwise the store gets
		// status 2 with id 0. The success toast shows only when the msg_id is positive.
		if (result == 0) {
			JSONObject data = obj.optJSONObject("data");
			if (data != null && data.optInt("msg_id") > 0) {
				int id = data.optInt("msg_id");
				message.msgId = id;
				message.textStyle = 0;
				MessageManager.getInstance().updatePubMessage(sessionId, id,
						0, tag);
				// The owner's currentMessage is replaced only on success.
				owner.currentMessage = message;
				owner.showMessage(message);
				ToastUtil.show(owner.getContext().getString(R.string.kf_chat_success));
			} else {
				message.textStyle = 2;
				MessageManager.getInstance().updatePubMessage(sessionId, 0,
						2, tag);
				ToastUtil.show(owner.getContext().getString(R.string.kf_chat_failed));
			}
		} else if (result == -2) {
			message.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(sessionId, 0,
					2, tag);
			ToastUtil.show(owner.getContext().getString(R.string.kf_bind_disabled));
		} else if (result == 901) {
			message.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(sessionId, 0,
					2, tag);
			ToastUtil.show(owner.getContext().getString(R.string.kf_qq_error));
		} else if (result == 902) {
			message.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(sessionId, 0,
					2, tag);
			ToastUtil.show(owner.getContext().getString(R.string.kf_qq_bindfailed));
		} else {
			message.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(sessionId, 0,
					2, tag);
			ToastUtil.show(owner.getContext().getString(R.string.kf_chat_failed));
		}
	}

}
