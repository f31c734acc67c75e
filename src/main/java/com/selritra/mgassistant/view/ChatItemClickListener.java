/*
 * Handles the popup menu for a selected chat message, and only the first item does anything. It
 * deletes the message from the store that matches the view type, drops it from the in-memory list,
 * sends it again with its type, text and duration, then closes the popup.
 */
package com.selritra.mgassistant.view;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
  final ChatView2 chatView;

  ChatItemClickListener(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    switch (position) {
      case 0:
        if (chatView.viewParam != null) {
          if (chatView.viewParam.type.equals("pub_chat")) {
            MessageManager.getInstance().deletePubMessage(
                chatView.selectedMessage.msgId);
          } else if (chatView.viewParam.type.equals("pri_chat")) {
            MessageManager.getInstance().deletePriMessage(
                chatView.selectedMessage.msgId);
          }
        }
        // Runs even when viewParam is null, so the entry leaves the list although nothing was
        // deleted from storage.
        chatView.messages.remove(chatView.selectedMessage);
        chatView.onSend(chatView.selectedMessage.type,
            chatView.selectedMessage.extraText,
            chatView.selectedMessage.duration);
        chatView.otherMessagePopup.dismiss();
        break;
    }
  }
}
