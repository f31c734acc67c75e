/*
 * Applies the server's reply to a group message send. It sets the in-memory ChatMessage's
 * textStyle (0 for sent, 2 for failed) and, on success, its msgId. It writes the same result to
 * the stored row keyed by the id given at construction, then refreshes the adapter so the new
 * status shows.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/* 发送留言状态设置 */
class GroupMessageSendCallback extends ResponseCallback
{
    final ChatGroupView chatView;

    final ChatMessage message;
    final String content;
    /**
     * Holds the constructor's messageId argument; it is the key given to updateGroupMessage, not
     * the server's msg_id.
     */
    final long roomId;

    GroupMessageSendCallback(ChatGroupView view, ChatMessage chatMessage, long messageId, String text)
    {
      this.chatView = view;
      this.message = chatMessage;
      this.roomId = messageId;
      this.content = text;
    }

    /**
     * Only state 0 with a positive msg_id counts as sent: the server id is stored and textStyle
     * becomes 0. Every other path sets textStyle to 2 and stores id 0.
     */
    public void onResult(int code, JSONObject response)
    {
      if (code == 0)
      {
        JSONObject data = response.optJSONObject("data");
        // optInt returns 0 for a missing msg_id, so a reply without an id is stored as failed.
        if ((data == null) || (data.optInt("msg_id") <= 0))
        {
          this.message.textStyle = 2;
          MessageManager.getInstance().updateGroupMessage(this.roomId, 0, 2, this.content);
        }
        else
        {
          int msgId = data.optInt("msg_id");
          this.message.msgId = msgId;
          this.message.textStyle = 0;
          MessageManager.getInstance().updateGroupMessage(this.roomId, msgId, 0, this.content);
        }
      }
      else if( code == -2 ){
        this.message.textStyle = 2;
        MessageManager.getInstance().updateGroupMessage(this.roomId, 0, 2, this.content);
      }
      else if( code == 901 ){
        this.message.textStyle = 2;
        MessageManager.getInstance().updateGroupMessage(this.roomId, 0, 2, this.content);
        ToastUtil.show(this.chatView.getContext().getString(R.string.chat_is_forbiden));
      }
      else if( code == 902 ){
        this.message.textStyle = 2;
        MessageManager.getInstance().updateGroupMessage(this.roomId, 0, 2, this.content);
        ToastUtil.show(this.chatView.getContext().getString(R.string.chat_is_black));
      }
      else
      {
        this.message.textStyle = 2;
        MessageManager.getInstance().updateGroupMessage(this.roomId, 0, 2, this.content);
      }

      // Reached on every path, so any status change becomes visible.
      if (this.chatView.messageAdapter != null)
        this.chatView.messageAdapter.notifyDataSetChanged();
    }
  }
