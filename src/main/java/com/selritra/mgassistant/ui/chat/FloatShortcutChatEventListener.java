/*
 * Reacts to two bus events for the shortcut chat view, which registers it in registerListeners.
 * Any event whose arg1 differs from the view's chatId is ignored.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;

class FloatShortcutChatEventListener implements EventListener {
    final FloatShortcutChatView chatView;

    FloatShortcutChatEventListener(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onEvent(int eventId, int arg1, int arg2, Object data) {
        switch (eventId) {
            // Event 4115 pulls history for this chat, anchored on getMinId(). HistoryLoadCallback
            // receives the results, then appends and shows them.
            case 4115:
                if (chatView.chatId == arg1) {
                    MessageManager.getInstance().pullMessages(chatView.chatId,
                            5, chatView.getMinId(), 0,
                            10,
                            chatView.historyListener);
                }

                break;

            case 12293:
                // 在浮动窗口也显示最新的一条消息
                if (chatView.chatId == arg1) {
                    // data is cast to ChatMessage without a check, so this event must carry one.
                    // The message becomes the view's currentMessage, which forward and play then
                    // use.
                    chatView.currentMessage = (ChatMessage) data;
                    chatView.showMessage(chatView.currentMessage);
                }
                break;

            default:
                break;
        }
    }

}
