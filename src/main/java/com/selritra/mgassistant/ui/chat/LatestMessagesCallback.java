/*
 * Merges freshly fetched messages into the chat view. It keeps only entries with status 1 whose
 * msgId is not already shown, caches their users, appends them, and saves them in the background.
 * It refreshes the list and keeps it scrolled to the end if it was there before. It then posts any
 * pending share held in dialogHost.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/* 获取最新消息 */
class LatestMessagesCallback extends ResponseCallback
{
    final ChatGroupView chatView;

    LatestMessagesCallback(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onResult(int state, JSONObject result)
    {

      if(state == 0)
      {
        // Computed before the list changes. The list counts as at the bottom when the last visible
        // position is count, count-1 or count-2; with 20 items, positions 18, 19 or 20 qualify.
        boolean atBottom = chatView.messageList.getLastVisiblePosition() != chatView.messageAdapter.getCount()
                && chatView.messageList.getLastVisiblePosition() != chatView.messageAdapter.getCount() - 1
                && chatView.messageList.getLastVisiblePosition() != chatView.messageAdapter.getCount() - 2 ? false : true;

        JSONObject data = result.optJSONObject("data");
        if(chatView.messages != null){
          int enterCount = data.optInt("enter_user_count");
          int msgCount = data.optInt("msg_count");

          JSONArray messageArray = data.optJSONArray("msg_list");
          if(messageArray != null && messageArray.length() > 0)
          {

            // More than 30 returned messages replace the current list instead of being appended.
            if(messageArray.length() > 30)
              chatView.messages.clear();

            JSONObject messageObject = null;
            List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
            for(int i = 0; i < messageArray.length(); i++)
            {
              messageObject = messageArray.optJSONObject(i);
              ChatMessage message = new ChatMessage(chatView.chatId, messageObject);
              if(message.status == 1) {
                message.textStyle = 0;
                // Skips messages already present, so overlapping fetches do not duplicate rows.
                if(!chatView.hasMessageWithId(message.msgId)) {

                  chatMessages.add(message);
                  if(message.user != null) UserCache.cacheUser(message.user);
                }
              }
            }
            chatView.messages.addAll(chatMessages);
            // A new task is made each time because an AsyncTask instance can execute only once.
            chatView.presenter = new SaveMessagesTask(chatView);
            chatView.presenter.execute(chatMessages);
          }
        }

        if(chatView.messageAdapter != null)
          chatView.messageAdapter.notifyDataSetChanged();

        if(atBottom) {
          // Selecting past the last index scrolls the list to its end.
          chatView.messageList.setSelection(chatView.messageAdapter.getCount() + 1);
        }
      }

      // Runs whatever the result state. The shared item is posted as type 5 and the text as type 1.
      // dialogHost is then cleared so this happens once.
      if(chatView.dialogHost != null){
        if(chatView.dialogHost.shareInfo != null) {
          chatView.sendMessage(5, chatView.dialogHost.shareInfo.toJson(), 0);
        }
        if(!HtmlEntities.isEmptyOrNull(chatView.dialogHost.content))
          chatView.sendMessage(1, chatView.dialogHost.content, 0);

        chatView.showFailureDialog(chatView.dialogHost.shareInfo);
        chatView.dialogHost = null;
      }
    }
  }
