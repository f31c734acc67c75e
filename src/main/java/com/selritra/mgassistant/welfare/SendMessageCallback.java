/*
 * Settles a chat message send, updating both the message object and the chat manager. A success
 * code with a positive data.msg_id stores that id and sets sendStatus to 0. Every other case,
 * including success without a usable id, sets sendStatus to 2 and reports id 0. Codes 901 and 902
 * also show a toast, and the adapter is refreshed at the end so the row reflects the status.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SendMessageCallback extends ResponseCallback {

	final WelfareChatView owner;
    final ChatMessage message;
    final long targetId;
    /**
     * Forwarded unchanged with each updateSendResult call.
     */
    final String tag;
    
    SendMessageCallback(WelfareChatView welfareChatView, ChatMessage msg, long id, String s)
    {
        owner = welfareChatView;
        message = msg;
        targetId = id;
        tag = s;
    }


    @Override
	public void onResult(int i, JSONObject jsonobject) {
        if(i == 0)
        {
            // The reply body is read only on the success code, so a success reply must carry one.
            JSONObject data = jsonobject.optJSONObject("data");
            if(data != null && data.optInt("msg_id") > 0)
            {
                int msgId = data.optInt("msg_id");
                message.msgId = msgId;
                message.sendStatus = 0;
                ChatManager2.getInstance().updateSendResult(targetId, msgId, 0, tag);
            } else
            {
                message.sendStatus = 2;
                ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
            }
        } else
        if(i == -2)
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
        } else
        if(i == 901)
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
            ToastUtil.show("\u7528\u6237\u9274\u6743\u5931\u8d25");
        } else
        if(i == 902)
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
            ToastUtil.show("\u6ca1\u6709\u6743\u9650\u7ed9\u5bf9\u65b9\u53d1\u79c1\u4fe1");
        } else
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
        }
        if(owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }

}
