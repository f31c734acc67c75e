/*
 * Applies the server's answer to a message that sendMessage already stored locally. On a zero code
 * with a positive data.msg_id, the message gets that id and textStyle 0, the stored row is
 * updated, and the panel shows it. Every other outcome marks the message and row as failed with
 * textStyle 2 and id 0, and codes 901 and 902 also show a toast. The local row is addressed by the
 * id from insertGroupMessage, not by the server id.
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
 * 发送消息到服务器
 */
class SendMessageCallback extends ResponseCallback {
    final FloatShortcutChatView chatView;
    final ChatMessage message;
    final long localMessageId;
    final String content;

    SendMessageCallback(FloatShortcutChatView chatView, ChatMessage message, long messageId, String content) {
        this.chatView = chatView;
        this.message = message;
        this.localMessageId = messageId;
        this.content = content;
    }

    @Override
    public void onResult(int responseCode, JSONObject data) {
        if (data != null) {
            Logger.logInfo("socket", data.toString());
        }

        // A zero code with no data object, or with a msg_id of 0 or less, still counts as a
        // failure.
        if (responseCode == 0) {
            JSONObject object = data.optJSONObject("data");
            if (object != null && object.optInt("msg_id") > 0) {
                // 获取消息ID
                int msgId = object.optInt("msg_id");
                message.msgId = msgId;
                // 正常
                message.textStyle = 0;
                // The row update takes the local id, the server id, a style of 0 and the sent
                // content.
                MessageManager.getInstance().updateGroupMessage(localMessageId,
                        msgId, 0, content);

                // 刷新消息显示
                chatView.currentMessage = message;
                chatView.showMessage(chatView.currentMessage);

            } else {
                // 发送失败
                message.textStyle = 2;
                MessageManager.getInstance().updateGroupMessage(localMessageId,
                        0, 2, content);
            }
        } else if (responseCode == -2) {
            // 发送失败
            message.textStyle = 2;
            MessageManager.getInstance().updateGroupMessage(localMessageId, 0,
                    2, content);
        } else if (responseCode == 901) {
            // 发送失败
            message.textStyle = 2;
            // 901 and 902 differ from other failures only by the toast text shown.
            MessageManager.getInstance().updateGroupMessage(localMessageId, 0,
                    2, content);
            ToastUtil.show(chatView.getContext().getString(R.string.msg_level_not_enough));
        } else if (responseCode == 902) {
            // 发送失败
            message.textStyle = 2;
            MessageManager.getInstance().updateGroupMessage(localMessageId, 0,
                    2, content);
            ToastUtil.show(chatView.getContext().getString(R.string.msg_you_are_bannded));
        } else {
            // 发送失败
            message.textStyle = 2;
            MessageManager.getInstance().updateGroupMessage(
                    localMessageId, 0, 2, content);
        }
    }

}
