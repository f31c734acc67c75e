package com.selritra.mgassistant.view.message;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.store.SystemMessageDao;

class MessageViewEventListener implements EventListener {
    final MessageView owner;

    MessageViewEventListener(MessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventId, int param1, int param2, Object param3) {
        // On 4101, all three badges are recounted from their stores and set, including counts of
        // zero. Other ids are ignored.
        switch (eventId) {
            case 4101:
                int unread = MessageManager.getInstance().getUnreadCount();
                this.owner.tabHost.setTabBadge(unread, 0);

                unread = PostMessageDao.getInstance().hasUnshown();
                this.owner.tabHost.setTabBadge(unread, 1);

                unread = SystemMessageDao.getInstance().hasUnshown();
                this.owner.tabHost.setTabBadge(unread, 2);
                break;
            default:
                // 不处理
                break;
        }
    }

}
