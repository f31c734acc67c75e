/*
 * Applies a public send's reply to the saved message through updateStatus, keyed by the local id.
 * Code 0 with a positive msg_id marks it sent with the server id, and every other outcome marks it
 * failed with server id 0. Each non-zero code shows its own toast; code 0 shows the sent toast,
 * clears the input and posts event 12293.
 */
package com.selritra.mgassistant.ui.chat;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.util.ToastUtil;

class PublicTextSendCallback extends ResponseCallback {

    final ChatMessage message;

    /**
     * Named sessionId, but it holds the local message id returned by saveMessage.
     */
    final long sessionId;

    final String content;

    final ChatInputView chatView;


    PublicTextSendCallback(ChatInputView view, ChatMessage message, long id, String content) {
        chatView = view;
        this.message = message;
        this.sessionId = id;
        this.content = content;
    }


    @Override
    public void onResult(int code, JSONObject data) {
        if (code == 0) {
            // For code 0 the reply must carry a JSON object; a missing msg_id gives optInt 0 and
            // so the failure branch.
            JSONObject json = data.optJSONObject("data");
            if (json != null && json.optInt("msg_id") > 0) {
                int msgId = json.optInt("msg_id");
                message.msgId = msgId;
                message.sendStatus = 0;// 发送成功
                ChatManager2.getInstance().updateStatus(sessionId, msgId, 0, content);
            } else {
                message.sendStatus = 2;// 发送失败
                ChatManager2.getInstance().updateStatus(this.sessionId, 0, 2, this.content);
            }
            // The toast, the clearing and the event below follow either branch above.
            ToastUtil.show("发送成功");
            this.chatView.contentInput.setText("");
            // The target id is narrowed to int as the event uid, the same as in the private
            // callback.
            int id = (int) chatView.sessionId;
            EventBus.getInstance().postEvent(12293, id, 0, message);
        } else if (code == 901) {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateStatus(this.sessionId, 0, 2, this.content);
            ToastUtil.show("用户鉴权失败");
        } else if (code == 902) {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateStatus(this.sessionId, 0, 2, this.content);
            ToastUtil.show("没有权限给对方发私信");
        } else if (code == -2) {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateStatus(this.sessionId, 0, 2, this.content);
            // Code -2 gets a timeout toast here, unlike in the private callback.
            ToastUtil.show("发送超时");
        } else {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateStatus(this.sessionId, 0, 2, this.content);
            ToastUtil.show("发送失败");
        }
    }
}
