/*
 * Reacts to event-bus notifications for a ChatView2. Three event types refresh the message queue
 * of the open conversation, and two others show or hide the input footer against the disabled bar
 * according to login state. Every other type is ignored.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.api.AppApi3;
import com.selritra.service.logic.AccountManager;

class ChatEventListener implements EventListener {
  final ChatView2 chatView;

  ChatEventListener(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onEvent(int type, int requestId, int result, Object obj) {
    switch (type) {
      case 4097:
        // 更新公聊消息队列
        if (chatView.targetId == requestId) {
          MessageManager.getInstance().pullMessages(chatView.targetId, 1,
              chatView.getMinId(), 0L, 50,
              chatView.privateHistoryCallback);
        }
        break;
      case 4098:
        // 更新单房间公聊消息队列
        if (chatView.viewParam.type.equals("pub_chat")) {
          chatView.requestPubHistory(chatView.targetId);
        }
        break;
      case 4099:
        // 更新单聊消息队列
        if (chatView.targetId == requestId) {
          MessageManager.getInstance().pullMessages(chatView.targetId, 2,
              chatView.getMinId(), 0L, 50,
              chatView.privateHistoryCallback);
        }
        break;
      case 4104:
        try {
          // obj carries the room id as text. A null obj or non-numeric text throws and is ignored,
          // as is any exception from getOngoingRoom.
          String roomIdStr = obj.toString();
          long roomId = Long.parseLong(roomIdStr);
          if (chatView.targetId == roomId) {
            AppApi3.getInstance().getOngoingRoom(chatView.targetId,
                chatView.uploadCallback);
          }
        } catch (Exception e) {
        }
        break;
      case 8193:
      case 8194:
        if (AccountManager.getInstance().isLoggedIn()) {
          chatView.footLayout.setVisibility(View.VISIBLE);
          chatView.disabledBar.setVisibility(View.GONE);
        } else {
          chatView.disabledBar.setVisibility(View.VISIBLE);
          chatView.footLayout.setVisibility(View.GONE);
        }
        break;
      default:
        break;
    }
  }
}
