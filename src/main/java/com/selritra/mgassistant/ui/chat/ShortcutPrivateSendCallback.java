/*
 * Applies the server's answer for a private message sent from ShortcutChatView to the in-memory
 * message and to its stored record, found by the local id given at construction. On success the
 * message also becomes the view's current message and is shown. Codes 901 and 902 also show a
 * toast, while -2 and other codes only mark the failure.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * Result of a private text send. Only confval 0 with a positive data.msg_id marks the message sent
 * (status 0) and stores the server id. Every other outcome marks it failed (status 2).
 */
class ShortcutPrivateSendCallback extends ResponseCallback {
	final ShortcutChatView owner;
	final ChatMessage message;
	/**
	 * Local id of the stored row; updates find the row by it, and it is not replaced by the server
	 * msg_id.
	 */
	final long messageId;
	final String text;

	ShortcutPrivateSendCallback(ShortcutChatView owner, ChatMessage msg, final long messageId,
			final String vals) {
		this.owner = owner;
		message = msg;
		this.messageId = messageId;
		text = vals;
	}

	@Override
	public void onResult(int confval, JSONObject json) {
		if (json != null) {
			Logger.logInfo("socket", json.toString());
		}
		// The code-0 branch reads data from json directly, so it expects a non-null body.
		if (confval == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null && data.optInt("msg_id") > 0) {
				int msgId = data.optInt("msg_id");
				// The server id is read as an int and widened to long for both the message and the
				// store.
				message.msgId = (long) msgId;
				message.status = 0;
				MessageManager.getInstance().updatePriMessage(messageId, (long) msgId, 0, text);
				// Only a confirmed send replaces the panel's current message.
				this.owner.currentMessage = message;
				this.owner.showMessage(message);
			} else {
				message.status = 2;
				MessageManager.getInstance().updatePriMessage(messageId, 0, 2, text);
			}
		} else if (confval == -2) {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(messageId, 0, 2, text);
		} else if (confval == 901) {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(messageId, 0, 2, text);
			ToastUtil.show(this.owner.getContext().getString(
					R.string.com_selritra_mgassistnat_string_message_user_no_exists));
		} else if (confval == 902) {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(messageId, 0, 2, text);
			ToastUtil.show(this.owner.getContext().getString(
					R.string.com_selritra_mgassistnat_string_message_user_in_black_list));
		} else {
			message.status = 2;
			MessageManager.getInstance().updatePriMessage(messageId, 0, 2, text);
		}
	}
}
