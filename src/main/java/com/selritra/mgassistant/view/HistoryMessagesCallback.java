/*
 * Handles a page of older chat messages. It ends the refresh state, keeps only messages with
 * status 1 whose id is not already shown, and puts them in front of the chat view's list. It then
 * saves them through SaveMessagesTask and restores the reading position. An empty page turns off
 * first-load on the message list.
 */
package com.selritra.mgassistant.view;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryMessagesCallback extends ResponseCallback {
  final ChatView2 chatView;

  HistoryMessagesCallback(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onResult(int errorCode, JSONObject jsonObj) {
    chatView.messageList.onRefreshComplete();
    if (errorCode == 0) {
      JSONObject data = jsonObj.optJSONObject("data");
      int firstItemIndex = 0;
      if (chatView.messages != null) {
        int enterUserCount = data.optInt("enter_user_count");
        int msgCount = data.optInt("msg_count");
        JSONArray list = data.optJSONArray("msg_list");
        if (list != null && list.length() > 0) {
          firstItemIndex = list.length();
          List<ChatMessage> tmpList = new ArrayList<ChatMessage>();
          // Walking the array backwards and inserting at index 0 keeps server order: [a, b, c]
          // becomes [c], then [b, c], then [a, b, c].
          for (int i = list.length() - 1; i >= 0; i--) {
            JSONObject item = list.optJSONObject(i);
            ChatMessage msg = new ChatMessage(chatView.targetId, item);
            if (msg.status == 1) {
              msg.textStyle = 0;
              if (!chatView.containsMessage(msg.msgId)) {
                tmpList.add(0, msg);
              }
            }
          }
          chatView.messages.addAll(0, tmpList);
          chatView.callback = new SaveMessagesTask(chatView);
          chatView.callback.execute(tmpList);
        } else {
          chatView.messageList.setFirstLoad(false);
        }
      }
      if (chatView.adapter != null) {
        chatView.adapter.notifyDataSetChanged();
      }
      // firstItemIndex counts every returned item, including filtered ones. With 20 returned and
      // all of them added, the list moves to position 20, where the previous top item now sits.
      // After an empty page it stays 0.
      chatView.messageList.setSelection(firstItemIndex);
    }
  }
}
