package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the upload response. On success the returned URL becomes the message content and is sent
 * through sendTextToServer with the original media type and duration.
 */
class SendImageCallback extends JsonCallback {

    final ShortcutChatView chat;
    final ChatMessage message;
    final long threadId;
    final int mediaType;
    final int duration;

    SendImageCallback(ShortcutChatView chat,
                      ChatMessage msg, long threadId, int mediaType, int duration) {
        this.chat = chat;
        this.message = msg;
        this.threadId = threadId;
        this.mediaType = mediaType;
        this.duration = duration;
    }

    @Override
    public boolean onResponse(String response, int code, String errorMessage,
                                   int totalSize, boolean isBuffered) {

        // A zero code with no body, no "data", an empty URL or unparsable JSON sends nothing and
        // marks the message failed as a non-zero code does.
        if (code == 0) {
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        String url = data.optString("url");
                        if (!StringUtil.isEmpty(url)) {
                            message.content = url;
                            chat.sendTextToServer(message, threadId, url, mediaType, duration);
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            message.textStyle = 2;
            ChatManager2.getInstance().updateSendStatus(threadId, 0, 2, "");
        } else {
            // Any non-zero code marks the message failed (2) in memory and in the store, with msg
            // id 0 and empty content.
            message.textStyle = 2;
            ChatManager2.getInstance().updateSendStatus(threadId, 0, 2, "");
        }
        return false;
    }
}
