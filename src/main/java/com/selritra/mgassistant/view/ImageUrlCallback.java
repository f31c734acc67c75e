package com.selritra.mgassistant.view;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUrlCallback extends JsonCallback {
  final long messageId;
  final ChatView2 chatView;
  final ChatMessage message;
  final int sourceType;
  final int extra;

  /**
   * Keeps what is needed to send the message once the server returns its URL.
   */
  ImageUrlCallback(final ChatView2 owner, final ChatMessage message,
      final long msgId, final int msgType, final int duration) {
    this.chatView = owner;
    this.message = message;
    this.messageId = msgId;
    this.sourceType = msgType;
    this.extra = duration;
  }

  @Override
  public boolean onResponse(String resp, int errorCode, String errorString,
      int position, boolean isFromCache) {
    // Success with a non-empty url replaces the content and sends it. Success with no body, no
    // data, an empty url or bad JSON marks textStyle 2 and records that state. Any error marks
    // textStyle 2, refreshes the list and records that state.
    if (errorCode == 0) {
      if (resp != null) {
        try {
          JSONObject jsonObject = new JSONObject(resp);
          JSONObject data = jsonObject.optJSONObject("data");
          if (data != null) {
            String url = data.optString("url");
            if (!HtmlEntities.isEmptyOrNull(url)) {
              this.message.content = url;
              chatView.sendPriTextMessage(message, messageId,
                  url, sourceType, extra);
              return false;
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      message.textStyle = 2;
      MessageManager.getInstance().updatePubMessage(messageId, 0, 2, "");
    } else {
      message.textStyle = 2;
      if (chatView.adapter != null) {
        chatView.adapter.notifyDataSetChanged();
      }
      MessageManager.getInstance().updatePubMessage(messageId, 0, 2, "");
    }
    return false;
  }
}
