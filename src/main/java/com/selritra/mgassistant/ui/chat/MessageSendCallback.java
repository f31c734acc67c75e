/*
 * Handles the server reply to sending a public chat message. A positive data.msg_id sets the
 * message id and textStyle 0, updates the stored public message keyed by time and tag, and posts
 * event 12293 with the message for the target. Every other outcome sets textStyle 2 and stores
 * status 2 with msg id 0; codes 901 and 902 also show a toast. After each branch the adapter is
 * notified.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class MessageSendCallback extends ResponseCallback {
	final ChatFragment owner;
	final ChatMessage message;
	final long time;
	final String tag;

	MessageSendCallback(ChatFragment owner, ChatMessage message, long time,
			String tag) {
		this.owner = owner;
		this.message = message;
		this.time = time;
		this.tag = tag;
	}

	@Override
	public void onResult(int code, JSONObject json) {
		if (code == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// A zero, negative or absent msg_id counts as a failure, since optInt returns 0
				// for a missing key.
				if (data.optInt("msg_id") > 0) {
					int msgId = data.optInt("msg_id");
					message.msgId = msgId;
					message.textStyle = 0;					MessageManager.getInstance().updatePubMessage(time, msgId, 0,
							tag);
					// The long targetId is cast to int for the event, so ids beyond the int range
					// wrap.
					int id = (int) owner.targetId;
					EventBus.getInstance().postEvent(
							12293, id, 0, message);
				} else {					this.message.textStyle = 2;					MessageManager.getInstance().updatePubMessage(time, 0, 2,
							tag);
				}
			} else {				this.message.textStyle = 2;				MessageManager.getInstance().updatePubMessage(time, 0, 2,
						tag);
			}
		} else if (code == -2) {
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePubMessage(time, 0, 2, tag);
		} else if (code == 901) {			this.message.textStyle = 2;			MessageManager.getInstance().updatePubMessage(time, 0, 2,
					tag);			ToastUtil.show(owner.getContext().getString(
					R.string.user_blocked));
		} else if (code == 902) {			this.message.textStyle = 2;			MessageManager.getInstance().updatePubMessage(time, 0, 2,
					tag);			ToastUtil.show(owner.getContext().getString(
					R.string.room_not_exist));
		} else {			this.message.textStyle = 2;			MessageManager.getInstance().updatePubMessage(time, 0, 2,
					tag);
		}		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
