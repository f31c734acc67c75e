/*
 * Completes an image or voice send after the file upload. On a zero code with a url in the JSON,
 * it stores the url as the message content and passes it to sendToServer, which performs the
 * normal send through SendMessageCallback. Any other outcome, including malformed JSON, sets
 * textStyle 2 and updates the stored row as failed with empty content.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback extends JsonCallback {
    final FloatShortcutChatView chatView;
    final ChatMessage message;
    final long messageId;
    final int messageType;
    final int duration;

    UploadResultCallback(FloatShortcutChatView chatView, ChatMessage message,
                         long messageId, int messageType, int duration) {
        this.chatView = chatView;
        this.message = message;
        this.messageId = messageId;
        this.messageType = messageType;
        this.duration = duration;
    }

    @Override
    public boolean onResult(String rawString, int responseCode,
                            String errorMessage, int order, boolean hasMore) {
        if (responseCode == 0) {
            // 上传成功
            if (rawString != null) {
                JSONObject object;
                try {
                    // Reads data.url. If data or url is missing, nothing is sent and the local row
                    // is marked failed like an upload failure.
                    object = new JSONObject(rawString);
                    object = object.optJSONObject("data");
                    if (object != null) {
                        String url = object.optString("url");
                        if (!HtmlEntities.isEmptyOrNull(url)) {
                            message.content = url;
                            // messageId and messageType are the values from sendMessage, so the
                            // server reply updates the same local row.
                            chatView.sendToServer(message, messageId, url,
                                    messageType, duration);
                            // Returning here skips the failure marking below.
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON falls through to the failure marking after the try.
                    e.printStackTrace();
                }
            }
            message.textStyle = 2;
            MessageManager.getInstance().updateGroupMessage(messageId, 0, 2, "");
        } else {
            message.textStyle = 2;
            MessageManager.getInstance().updateGroupMessage(messageId, 0, 2, "");
        }
        return false;
    }

}
