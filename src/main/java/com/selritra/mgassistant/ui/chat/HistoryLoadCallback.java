/*
 * Handles a history pull for the shortcut chat. On a zero response it reads data.msg_list, stores
 * each message with status 1 locally, appends it to the view's list, and shows the last array
 * entry. Nothing is kept while the view's message list is still null.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryLoadCallback extends ResponseCallback {
    final FloatShortcutChatView chatView;

    HistoryLoadCallback(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onResult(int responseCode, JSONObject data) {
        // Any non-zero code is dropped without notice.
        if (responseCode == 0) {
            JSONObject jsonObject = data.optJSONObject("data");
            if (chatView.messages != null) {
                int count = jsonObject.optInt("enter_user_count");
                int size = jsonObject.optInt("msg_count");

                ChatMessage message;
                JSONArray array = jsonObject.optJSONArray("msg_list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        message = new ChatMessage(chatView.chatId, object);
                        // Entries with any other status are skipped, so nothing is shown when the
                        // last entry is one of them.
                        if (message.status == 1) {
                            // textStyle 0 marks a confirmed message, the same value
                            // SendMessageCallback sets on success.
                            message.textStyle = 0;
                            MessageManager.getInstance().insertGroupMessage(
                                    chatView.chatSession, message);

                            chatView.messages.add(message);
                            if (i == array.length() - 1) {
                                // 显示最后一条
                                chatView.showMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

}
