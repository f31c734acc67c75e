/*
 * Background task that inserts each message from the list passed as execute's first argument into
 * the store, under chatView.target. A null or empty list stores nothing, and the result is always
 * null.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;

import java.util.List;

class SaveMessagesTask extends AsyncTask
{
    final ChatGroupView chatView;

    SaveMessagesTask(ChatGroupView param)
    {
      this.chatView = param;
    }

    protected Object doInBackground(Object[] params)
    {

      if(params != null)
      {
        List<ChatMessage> messages = (List<ChatMessage>)params[0];
        if(messages != null && messages.size() > 0)
        {

          for(int i = 0; i < messages.size(); i++)
          {
            ChatMessage message = messages.get(i);
            MessageManager.getInstance().insertGroupMessage(this.chatView.target, message);
          }
        }
      }

      return null;
    }
  }
