/*
 * Puts a page of earlier messages at the front of the chat view's list. It keeps only status-1
 * messages not already present, saves them in the background, and refreshes the list. It then
 * selects the position where the old first message now sits, so the view does not jump.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/* 获取以前的留言 */
class OlderMessagesCallback extends ResponseCallback
{
    final ChatGroupView chatView;

    OlderMessagesCallback(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onResult(int state, JSONObject result)
    {
      // Reset before the state check, so the loading header ends even when the request fails.
      chatView.messageList.resetHeader();
      int addedCount = 0;
      if(state == 0)
      {
        JSONObject data = result.optJSONObject("data");
        if(chatView.messages != null){
          int enterCount = data.optInt("enter_user_count");
          int msgCount = data.optInt("msg_count");

          JSONArray messageArray = data.optJSONArray("msg_list");

          if(messageArray != null && messageArray.length() > 0)
          {
            // This is the raw array length, including entries later filtered out or skipped as
            // duplicates.
            addedCount = messageArray.length();

            JSONObject messageObject = null;
            List<ChatMessage> chatMessages = new ArrayList<>();
            // Walks backwards and inserts each message at index 0, so chatMessages ends up in the
            // server's order.
            for(int i = messageArray.length() - 1; i >= 0; i--)
            {
              messageObject = messageArray.optJSONObject(i);
              ChatMessage message = new ChatMessage(chatView.chatId, messageObject);
              if(message.status == 1) {
                message.textStyle = 0;
                if(!chatView.hasMessageWithId(message.msgId)) {

                    chatMessages.add(0, message);
                  }
              }
            }

            chatView.messages.addAll(0, chatMessages);

            chatView.presenter = new SaveMessagesTask(chatView);

            chatView.presenter.execute(chatMessages);
          }
          else {
            // An empty page calls setFirstLoad(false) on the list.
            chatView.messageList.setFirstLoad(false);
          }
        }
        if(chatView.messageAdapter != null)
          chatView.messageAdapter.notifyDataSetChanged();
        // With 20 messages returned, index 20 is selected, which is the message that was first
        // before the insert.
        chatView.messageList.setSelection(addedCount + 0);
      }
    }
  }
