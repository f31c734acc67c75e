/*
 * Applies the server reply for one sent private message. It writes the server msg_id, or style 2,
 * onto the in-memory message and mirrors the same values into the stored copy found by localId and
 * chatKey. Codes 901 and 902 also show a toast, and the host's list is redrawn.
 */
package com.selritra.mgassistant.view;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 发送消息的回调处理
 */
class SendPrivateMessageCallback extends ResponseCallback {
	
	final ChatView2 host;

	final ChatMessage message;

	final long localId;
	
	final String chatKey;

	SendPrivateMessageCallback(ChatView2 host, ChatMessage message, long localId, String chatKey) {
		this.host = host;
		this.message = message;
		this.localId = localId;
		this.chatKey = chatKey;
	}

	@Override
	public void onResult(int code, JSONObject data) {

		if (data != null) {
			Logger.logInfo("socket", data.toString());
		}

		if (code == 0) {
			
			// On success the payload is under the "data" key. A missing object, or a msg_id of 0
			// or below, takes the same path as a failure.
			data = data.optJSONObject("data");
			
			if (data != null && data.optInt("msg_id") > 0) {
				int msgId = data.optInt("msg_id");
				this.message.msgId = msgId;
				this.message.textStyle = 0;
				// The stored row is found by the local id it had before the server assigned one.
				MessageManager.getInstance().updatePriMessage(localId, msgId, 0, chatKey);
			} else {
				
				this.message.textStyle = 2;
				MessageManager.getInstance().updatePriMessage(localId, 0L, 2, chatKey);
			}
		} else if (code == -2) {
			
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L, 2, chatKey);
		} else if(code == 901){
			
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L, 2, chatKey);
			ToastUtil.show(host.getContext().getString(R.string.you_sayy_to_much));
		}else if(code == 902){
			//含有敏感词语
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L, 2, chatKey);
			ToastUtil.show(host.getContext().getString(R.string.bad_word));	
		} else {
			this.message.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(localId, 0L, 2, chatKey);
		}

		// Runs for every code, so the message's new style is drawn.
		if (host.adapter != null)
			this.host.adapter.notifyDataSetChanged();
	}

}
