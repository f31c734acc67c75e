/*
 * Applies a private send's reply to the saved message. A positive msg_id in data marks it sent (0)
 * with the server id, and anything else marks it failed (2), both written through
 * updatePrivateSendStatus. Only code 0 posts event 12293 and clears the input field.
 */
package com.selritra.mgassistant.ui.chat;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.log.AppLog;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.util.ToastUtil;

/**
 * Result of a private send. As in PublicTextSendCallback, the sessionId field holds the local message
 * id. This class logs the raw reply, shows no success toast, and shows no toast for -2 or unknown
 * codes.
 */
class PrivateTextSendCallback extends ResponseCallback {

    final ChatMessage message;

    final long sessionId;

    final String content;

    final ChatInputView chatView;


    PrivateTextSendCallback(ChatInputView view, ChatMessage message, long id, String content) {
        chatView = view;
        this.message = message;
        this.sessionId = id;
        this.content = content;
    }


    @Override
    public void onResult(int code, JSONObject data) {
        if (data != null) {
            AppLog.log("socket", data.toString());
        }
        if (code == 0) {
            // With code 0 the reply must carry a JSON object; optInt gives 0 for a missing or
            // non-numeric msg_id, which takes the failure branch.
            JSONObject json = data.optJSONObject("data");
            if (json != null && json.optInt("msg_id") > 0) {
                int msgId = json.optInt("msg_id");
                message.msgId = msgId;
                message.sendStatus = 0;// 发送成功
                ChatManager2.getInstance().updatePrivateSendStatus(this.sessionId, msgId, 0, this.content);
            } else {
                message.sendStatus = 2;// 发送失败
                ChatManager2.getInstance().updatePrivateSendStatus(this.sessionId, 0, 2, this.content);
            }
            // Event 12293 carries the target id narrowed to int as uid and the message object, and
            // is posted after either outcome of code 0.
            int id = (int) chatView.sessionId;
            EventBus.getInstance().postEvent(12293, id, 0, message);
            this.chatView.contentInput.setText("");
        } else if (code == -2) {
            message.sendStatus = 2;
            ChatManager2.getInstance().updatePrivateSendStatus(this.sessionId, 0, 2, this.content);
        } else if (code == 901) {
            message.sendStatus = 2;
            ChatManager2.getInstance().updatePrivateSendStatus(this.sessionId, 0, 2, this.content);
            ToastUtil.show("用户鉴权失败");
        } else if (code == 902) {
            message.sendStatus = 2;
            ChatManager2.getInstance().updatePrivateSendStatus(this.sessionId, 0, 2, this.content);
            ToastUtil.show("没有权限给对方发私信");
        } else {
            message.sendStatus = 2;
            ChatManager2.getInstance().updatePrivateSendStatus(this.sessionId, 0, 2, this.content);
        }
    }


}
