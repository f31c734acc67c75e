/*
 * Records the outcome of sending one group message. Success with a positive msg_id gives the
 * in-memory message that server id and style 0. Every other outcome sets style 2. Each case writes
 * the same state to MessageManager, and the adapter is then refreshed.
 */
package com.selritra.mgassistant.view;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

class SendMessageCallback extends ResponseCallback {
	final ChatView chatView;
	final long groupId;
	final ChatMessage message;
	final String content;

	SendMessageCallback(ChatView chatView, ChatMessage message, long groupId, String content){
		this.chatView = chatView;
		this.message = message;
		this.groupId = groupId;
		this.content = content;
	}

	@Override
	public void onResult(int errorCode, JSONObject jsonObject) {
		if (errorCode == 0) {// 发送成功

			JSONObject tmpData = jsonObject.optJSONObject("data");

			// optInt gives 0 when msg_id is missing, so a reply without data or with a msg_id of 0
			// or less takes the style-2 branch.
			if (tmpData != null && tmpData.optInt("msg_id") > 0) {

				int msgId = tmpData.optInt("msg_id");

				// 需要修改消息列表中当前发送消息的数据
				message.msgId = msgId;

				message.textStyle = 0;

				MessageManager.getInstance().updateGroupMessage(groupId, msgId, 0, content);

			} else {
				message.textStyle = 2;

				MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, content);
			}

		} else if (errorCode == -2) {

			// Codes -2, 901, 902 and any other non-zero code all set style 2. Codes 901 and 902
			// also show the msg_topic_forbidden or msg_post_forbidden string as a toast.
			message.textStyle = 2;

			MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, content);

		} else if (errorCode == 901)
		{


			message.textStyle = 2;

			MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, content);
			ToastUtil.show(chatView.getContext().getString(R.string.msg_topic_forbidden));


		} else if (errorCode == 902)
		{

			message.textStyle = 2;
			MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, content);
			ToastUtil.show(chatView.getContext().getString(R.string.msg_post_forbidden));

		} else // 发送失败
		{

			message.textStyle = 2;

			MessageManager.getInstance().updateGroupMessage(groupId, 0L, 2, content);
		}

		// The refresh runs for every outcome, so the row redraws with its new style.
		if (chatView.chatAdapter != null) {
			chatView.chatAdapter.notifyDataSetChanged();
		}


	}
}
