/*
 * Continues a private image or audio send after the upload. On code 0 it takes data.url from the
 * JSON reply and hands it to sendToSession with the same message, local id, type and extra. Any
 * other code marks the message failed.
 */
package com.selritra.mgassistant.ui.chat;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

class PrivateImageUploadCallback extends JsonCallback {

    final ChatMessage message;

    final long msgId;

    final int msgType;

    final int extra;

    final ChatInputView chatView;


    PrivateImageUploadCallback(ChatInputView view, ChatMessage message, long id, int type, int extra) {
        chatView = view;
        this.message = message;
        this.msgId = id;
        this.msgType = type;
        this.extra = extra;
    }


    @Override
    public boolean onResponse(String content, int code, String reason, int id, boolean forceUpdate) {
        // Unparseable JSON, a missing data object or an empty url leave the message untouched at
        // status 1.
        if (code == 0) {
            if (content != null) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String url = data.optString("url");
                        if (!StringUtil.isEmpty(url)) {
                            // The URL replaces the content on the in-memory message too, so the
                            // send callback records the URL.
                            message.content = url;
                            this.chatView.sendToSession(this.message, this.msgId, url, this.msgType, this.extra);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 2: 发送失败
            message.sendStatus = 2;
            // Failure is stored with server id 0, status 2 and empty content, keyed by the local
            // id.
            ChatManager2.getInstance().updatePrivateSendStatus(this.msgId, 0l, 2, "");
        }
        return false;
    }

}
