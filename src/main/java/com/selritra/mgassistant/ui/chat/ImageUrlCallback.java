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

    ImageUrlCallback(ChatGroupView paramChatGroupView, ChatMessage paramChatItem, long paramInt1, int paramInt2, int paramInt3)
    {
      this.chatView = paramChatGroupView;
      this.message = paramChatItem;
      this.messageId = paramInt1;
      this.kind = paramInt2;
      this.subKind = paramInt3;
    }

    /**
     * Always returns false. A success with a non-empty url replaces the content with the uploaded
     * url and resends. A success without a url, or with bad JSON, marks the message failed (2)
     * and stores it.
     */
    public boolean onResponse(String paramString1, int paramInt1, String paramString2, int paramInt2, boolean paramBoolean)
    {
      if (paramInt1 == 0)
      {
        // A null body on success marks the message failed the same way.
        if (paramString1 != null)
          try
          {
            JSONObject imageObject = new JSONObject(paramString1).optJSONObject("data");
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
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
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
