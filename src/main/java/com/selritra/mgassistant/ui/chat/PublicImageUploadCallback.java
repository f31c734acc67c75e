/*
 * Finishes a room image message in ChatInputView once its upload returns. A successful upload
 * replaces the message content with the hosted URL and passes it to sendToServer with the stored
 * id, type and extra. A failed upload marks the message and its stored record as failed, keyed by
 * the local id.
 */
package com.selritra.mgassistant.ui.chat;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

/**
 * Room-chat upload result of ChatInputView, as PrivateImageUploadCallback: on code 0 with a
 * non-empty data.url the URL becomes the content and is sent through sendToServer; a non-zero
 * code marks the stored room message failed.
 */
class PublicImageUploadCallback extends JsonCallback {

    final ChatMessage message;

    /**
     * Local id of the stored message; updateStatus finds the record by this id on failure.
     */
    final long msgId;

    final int msgType;

    final int extra;

    final ChatInputView chatView;

    PublicImageUploadCallback(ChatInputView view, ChatMessage message, long id, int type, int extra) {
        chatView = view;
        this.message = message;
        this.msgId = id;
        this.msgType = type;
        this.extra = extra;
    }

    @Override
    public boolean onResponse(String content, int code, String reason, int id, boolean forceUpdate) {
        if (code == 0) {
            // With code 0, a null body, unparsable JSON or an empty url sends nothing and sets no
            // failed status, so the message keeps its earlier state.
            if (content != null) {
                try {
                    JSONObject data = new JSONObject(content).optJSONObject("data");
                    if (data != null && !StringUtil.isEmpty(data.optString("url"))) {
                        message.content = data.optString("url");
                        this.chatView.sendToServer(this.message, this.msgId, message.content, this.msgType, this.extra);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            message.sendStatus = 2;
            // The failed record gets server id 0, status 2 and empty content.
            ChatManager2.getInstance().updateStatus(this.msgId, 0l, 2, "");
        }
        return false;
    }

}
