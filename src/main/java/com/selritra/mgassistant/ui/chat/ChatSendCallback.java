/*
 * Handles the server reply to a sent chat message. On status 0 with a positive msg_id, the message
 * takes that id and style 0, ChatManager2 records status 0 for the send time, and a sent event is
 * posted for the target id. Every other outcome sets style 2 and records status 2, with a toast
 * for statuses 901 and 902.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventBus;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ChatSendCallback extends ResponseCallback {

	final ChatFragment outer;
	final ChatMessage message;
	final long time ;
	final String content ;

	ChatSendCallback(ChatFragment outer, ChatMessage message ,long time , String content) {
		this.outer = outer;
		this.message = message;
		this.time = time ;
		this.content = content ;
	}

	@Override
	public void onResult(int status, JSONObject response) {
		if (response != null) {
			Logger.logDebug("socket", response.toString());
		}

		if (status == 0) {
			JSONObject data = response.optJSONObject("data");
			// A msg_id of 0 or a missing one (optInt gives 0) counts as a failed send even though
			// the status is 0.
			if (data != null && data.optInt("msg_id") > 0) {
				int msgId = data.optInt("msg_id");
				message.msgId = msgId;
				message.textStyle = 0;
				ChatManager2.getInstance().updateStatus(time, msgId, 0 ,  content );
				int cId = (int)outer.targetId;
				// 12293: message sent event
				EventBus.getInstance().postEvent(12293, cId, 0, message);
			} else {
				message.textStyle = 2;
				ChatManager2.getInstance().updateStatus(time , 0 , 2 , content);
			}
		}else if (status == -2) {
			message.textStyle = 2;
			ChatManager2.getInstance().updateStatus(time , 0 , 2 , content);
		} else if (status == 901) {
			message.textStyle = 2;
			ChatManager2.getInstance().updateStatus(time , 0, 2, content);
			ToastUtil.show("用户鉴权失败");
		} else if (status == 902) {
			message.textStyle = 2;
			ChatManager2.getInstance().updateStatus(time , 0, 2, content);
			ToastUtil.show("没有权限给对方发私信");
		} else {
			message.textStyle = 2;
			ChatManager2.getInstance().updateStatus(time , 0 , 2 , content);
		}
		// Runs after every branch so the list redraws with the new style; it is skipped while the
		// fragment has no adapter.
		if (outer.adapter != null) {
			outer.adapter.notifyDataSetChanged();
		}
	}

}
