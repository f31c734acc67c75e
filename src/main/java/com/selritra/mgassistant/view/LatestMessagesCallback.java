/*
 * Handles a batch of the newest chat messages. Messages with status 1 and an unseen id are
 * appended in server order, their users are cached, and the batch is saved through
 * SaveMessagesTask. The list follows the new messages only if the user was already near the
 * bottom. Afterwards any pending chatDialog content is sent into the conversation.
 */
package com.selritra.mgassistant.view;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LatestMessagesCallback extends ResponseCallback {
  final ChatView2 chatView;

  LatestMessagesCallback(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onResult(int errorCode, JSONObject jsonObj) {
    if (errorCode == 0) {
      // needScroll is decided before the list changes. With 40 items, a last visible position of
      // 40, 39 or 38 counts as near the bottom, and 37 does not.
      boolean needScroll = false;
      if (chatView.messageList.getLastVisiblePosition() == chatView.adapter
          .getCount()
          || chatView.messageList.getLastVisiblePosition() == chatView.adapter
              .getCount() - 1
          || chatView.messageList.getLastVisiblePosition() == chatView.adapter
              .getCount() - 2) {
        needScroll = true;
      }
      JSONObject data = jsonObj.optJSONObject("data");
      if (chatView.messages != null) {
        int enterUserCount = data.optInt("enter_user_count");
        int msgCount = data.optInt("msg_count");
        JSONArray list = data.optJSONArray("msg_list");
        if (list != null && list.length() > 0) {
          // A batch of more than 30 messages replaces everything shown; a batch of 30 or fewer is
          // appended to what is already there.
          if (list.length() > 30) {
            chatView.messages.clear();
          }
          List<ChatMessage> tmpList = new ArrayList<ChatMessage>();
          for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            ChatMessage msg = new ChatMessage(chatView.targetId, item);
            if (msg.status == 1) {
              msg.textStyle = 0;
              if (!chatView.containsMessage(msg.msgId)) {
                tmpList.add(msg);
                // Users are cached only for messages that are actually added.
                if (msg.user != null) {
                  UserCache.cacheUser(msg.user);
                }
              }
            }
          }
          chatView.messages.addAll(tmpList);
          chatView.callback = new SaveMessagesTask(chatView);
          chatView.callback.execute(tmpList);
        }
      }
      if (chatView.adapter != null) {
        chatView.adapter.notifyDataSetChanged();
      }
      if (needScroll) {
        chatView.messageList.setSelection(chatView.adapter.getCount() + 1);
      }
    }
    // Runs even when the request failed. A pending dialog's shareInfo is sent first as type 5, then its
    // content as type 1. Clearing chatDialog means this happens once.
    if (chatView.chatDialog != null) {
      if (chatView.chatDialog.shareInfo != null) {
        if ("pri_chat".equals(chatView.viewParam.type)) {
          chatView.sendPriMessage(5,
              chatView.chatDialog.shareInfo.toJson(), 0);
        } else {
          chatView.sendPubMessage(5,
              chatView.chatDialog.shareInfo.toJson(), 0);
        }
      }
      if (!HtmlEntities.isEmptyOrNull(chatView.chatDialog.content)) {
        if ("pri_chat".equals(chatView.viewParam.type)) {
          chatView.sendPriMessage(1,
              chatView.chatDialog.content, 0);
        } else {
          chatView.sendPubMessage(1,
              chatView.chatDialog.content, 0);
        }
      }
      // Called after both sends with shareInfo as it stands, which may be null.
      chatView.showSendErrorDialog(chatView.chatDialog.shareInfo);
      chatView.chatDialog = null;
    }
  }
}
