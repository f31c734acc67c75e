/*
 * Runs after MessageManager.enterRoom. On a zero result it pulls up to 10 messages after the
 * owner's getMinId with argument 1, and the response goes to the shared historyCallback.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONObject;

class LoadHistoryCallback extends ResponseCallback {
    final ShortcutChatView owner;

    LoadHistoryCallback(ShortcutChatView view) {
        this.owner = view;
    }

    @Override
    public void onResult(int result, JSONObject response) {
        if (result == 0) {
            long messageId = this.owner.getMinId();
            MessageManager.getInstance().pullMessages(this.owner.chatId, 1, messageId, 0, 10,
                    this.owner.historyCallback);
        }
    }
}
