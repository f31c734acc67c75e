package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理上传图片时回调
 */

class ImageUrlCallback extends JsonCallback
{
    final ChatGroupView chatView;

    final ChatMessage message;
    final long messageId;
    final int kind;
    final int subKind;

    ImageUrlCallback(ChatGroupView view, ChatMessage chatMessage, long id, int type, int duration)
    {
      this.chatView = view;
      this.message = chatMessage;
      this.messageId = id;
      this.kind = type;
      this.subKind = duration;
    }

    /**
     * Always returns false. A success with a non-empty url replaces the content with the uploaded
     * url and resends. A success without a url, or with bad JSON, marks the message failed (2)
     * and stores it.
     */
    public boolean onResponse(String body, int code, String msg, int requestId, boolean fromCache)
    {
      if (code == 0)
      {
        // A null body on success marks the message failed the same way.
        if (body != null)
          try
          {
            JSONObject imageObject = new JSONObject(body).optJSONObject("data");
            if (imageObject != null)
            {
              String url = imageObject.optString("url");
              if (!HtmlEntities.isEmptyOrNull(url))
              {
                this.message.content = url;

                this.chatView.resendMessage(this.message, this.messageId, url, this.kind, this.subKind);
                return false;
              }
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        this.message.textStyle = 2;
        MessageManager.getInstance().updateGroupMessage(this.messageId, 0, 2, "");
      }
      else
      {
        // A failed upload marks the message as failed (2), refreshes the list, and stores it with
        // empty content.
        this.message.textStyle = 2;
        if (this.chatView.messageAdapter != null)
          this.chatView.messageAdapter.notifyDataSetChanged();
        MessageManager.getInstance().updateGroupMessage(this.messageId, 0, 2, "");
      }
      return false;
    }
  }
