/*
 * Handles bus events for the private-message list. If a MessageView is on top of the activity's
 * view stack, it reloads the list at once. Otherwise it counts the event in unreadCount, and the
 * list reloads when it next resumes or becomes visible.
 */
package com.selritra.mgassistant.view.message;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;

class ChatEventListener implements EventListener {

    final SingleChatMessageView owner;

    ChatEventListener(SingleChatMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventType, int eventCode, int remainCount,
                        Object data) {
        BaseActivity activity = (BaseActivity) owner.getContext();

        if (activity.getViewManager() != null && activity.getViewManager().getTopView() instanceof MessageView) {
            owner.show2();
        }else {
            owner.unreadCount++;
        }
    }
}
