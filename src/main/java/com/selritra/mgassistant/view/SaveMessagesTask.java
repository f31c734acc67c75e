/*
 * Writes a batch of chat messages to the message store on a background thread. args[0] must be a
 * List of ChatMessage. Each message is inserted as public or private according to the chat view's
 * type, private ones together with chatTarget, and any other type stores nothing.
 */
package com.selritra.mgassistant.view;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.List;

class SaveMessagesTask extends AsyncTask<Object, Integer, Object> {
  final ChatView2 chatView;

  SaveMessagesTask(final ChatView2 owner) {
    this.chatView = owner;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Object doInBackground(Object... args) {
    if (args != null) {
      List<ChatMessage> tmpList = (List<ChatMessage>)args[0];
      if (tmpList != null && tmpList.size() > 0) {
        for (int i = 0; i < tmpList.size(); i++) {
          ChatMessage msg = tmpList.get(i);
          if (chatView.viewParam.type.equals("pub_chat")) {
            MessageManager.getInstance().insertPubMessage(msg);
          } else if (chatView.viewParam.type.equals("pri_chat")) {
            MessageManager.getInstance().insertPriMessage(
                chatView.chatTarget, msg);
          }
        }
      }
    }
    return null;
  }
}
