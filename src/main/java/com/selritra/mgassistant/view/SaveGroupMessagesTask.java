/*
 * Background task that takes a list of group messages as its first execute argument. Off the UI
 * thread, it inserts each message into the chat view's chatSession through MessageManager.
 */
package com.selritra.mgassistant.view;

import android.os.AsyncTask;

import java.util.List;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;

class SaveGroupMessagesTask extends AsyncTask<Object, Object, Object> {
    final ChatView chatView;

    SaveGroupMessagesTask(ChatView chatView){
        this.chatView = chatView;
    }
    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        // A null argument array, a null list or an empty list inserts nothing. The task always
        // returns null and does nothing after executing.
        if (params != null) {
            List<ChatMessage> tmpList = (List<ChatMessage>) params[0];
            if (tmpList != null && tmpList.size() > 0) {

                for (int i = 0; i < tmpList.size(); i++) {

                    ChatMessage tmpMessage = tmpList.get(i);

                    MessageManager.getInstance().insertGroupMessage(
                            chatView.chatSession, tmpMessage);

                }

            }
        }
        return null;
    }
}
