/*
 * Applies the result of sending one chat message, both to the message object and to ChatManager2's
 * stored copy. The stored copy is keyed by the send time that the view passed in as tag. Only a
 * successful send copies the server's id onto the message, makes it the view's currentMessage and
 * shows it. Flags 901 and 902 also show a toast on top of marking the message failed.
 */
package com.selritra.mgassistant.ui.chat;

import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

/**
 * 消息发送结果回调
 */
class ShortcutChatSendCallback extends ResponseCallback {
	
	final ShortcutChatView outer;
	final ChatMessage message;
	final long sendTime;
	final String content;

	ShortcutChatSendCallback(ShortcutChatView outer, ChatMessage message, long tag, String content) {
		this.outer = outer;
		this.message = message;
		this.sendTime = tag;
		this.content = content;
	}

	@Override
	public void onResult(int flag, JSONObject data) {
		// data may be null, so it is logged only when present.
		if (data != null) {
			Logger.logDebug("socket", data.toString());
		}
		if (flag == 0) {
			JSONObject json = data.optJSONObject("data");
			// Success needs both flag 0 and a positive msg_id. Every other outcome sets textStyle
			// 2 and updates the stored entry with msg_id 0.
			if (json != null && json.optInt("msg_id") > 0) {
				int msg_id = json.optInt("msg_id");
				message.msgId = msg_id;
				message.textStyle = 0;
				// The stored entry is looked up by sendTime rather than by id, because the
				// server's msg_id only becomes known from this reply.
				ChatManager2.getInstance().updateMessageStatus( sendTime, msg_id, 0, content);
				outer.currentMessage = message;
				outer.showMessage(message);
			} else {
				message.textStyle = 2;
				ChatManager2.getInstance().updateMessageStatus(sendTime, 0, 2, content);
			}
		} else if (flag == -2){
			message.textStyle = 2;
			ChatManager2.getInstance().updateMessageStatus(sendTime, 0, 2, content);
		} else if(flag == 901){
			message.textStyle = 2;
			ChatManager2.getInstance().updateMessageStatus(sendTime, 0, 2, content);
			ToastUtil.show("\u7528\u6237\u9274\u6743\u5931\u8d25");
		} else if (flag == 902){
			message.textStyle = 2;
			ChatManager2.getInstance().updateMessageStatus(sendTime, 0, 2, content);
			ToastUtil.show("\u6ca1\u6709\u6743\u9650\u7ed9\u5bf9\u65b9\u53d1\u79c1\u4fe1");
		} else {
			message.textStyle = 2;
			ChatManager2.getInstance().updateMessageStatus(sendTime, 0, 2, content);
		}

	}
}
