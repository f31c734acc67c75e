/*
 * Handles a chat history response for a ShortcutChatView. On code 0 it walks the "msg_list" array
 * under "data" and builds a ChatMessage for each entry with the view's chatId. Messages with
 * status 1 are stored by chat type and appended to the view's messages. Only the last array entry
 * triggers showMessage, and only when that entry itself has status 1.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryMessagesCallback extends ResponseCallback {

    final ShortcutChatView chat;

    HistoryMessagesCallback(ShortcutChatView chat) {
        this.chat = chat;
    }

    @Override
    public void onResult(int code, JSONObject response) {
        if (code == 0) {
            JSONObject json = response.optJSONObject("data");

            // Nothing is parsed or added until the view's message list exists.
            if (chat.messages != null) {
                json.optInt("enter_user_count");
                json.optInt("msg_count");

                JSONArray list = json.optJSONArray("msg_list");
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject msgInfo = list.optJSONObject(i);
                        ChatMessage msg = new ChatMessage(chat.chatId, msgInfo);
                        // Only status 1 messages are kept; each is marked textStyle 0, saved to
                        // the store that matches the chat type, then appended.
                        if (msg.status == 1) {
                            msg.textStyle = 0;
                            // A type other than "pub_chat" or "pri_chat" skips storage but still
                            // appends the message to the list.
                            if (chat.viewParam.type.equals("pub_chat")) {
                                ChatManager2.getInstance().saveMessage(msg);
                            } else if (chat.viewParam.type.equals("pri_chat")) {
                                ChatManager2.getInstance().savePrivateMessage(chat.chatRoom, msg);
                            }

                            chat.messages.add(msg);

                            if (i == list.length() - 1) {
                                chat.showMessage(msg);
                            }
                        }

                    }
                }
            }
        }
    }
}
