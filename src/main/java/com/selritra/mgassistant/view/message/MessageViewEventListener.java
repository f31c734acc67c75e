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
        // On 4101, the tab 0 badge is recounted, including a count of zero, and the dots of tabs 1
        // and 2 follow their stores. Other ids are ignored.
        switch (eventId) {
            case 4101:
                int unread = MessageManager.getInstance().getUnreadCount();
                this.owner.tabHost.setTabBadge(unread, 0);

                this.owner.tabHost.setTabDotVisible(PostMessageDao.getInstance().hasUnshown(), 1);

                this.owner.tabHost.setTabDotVisible(SystemMessageDao.getInstance().hasUnshown(), 2);
                break;
            default:
                // 不处理
                break;
        }
    }

}
