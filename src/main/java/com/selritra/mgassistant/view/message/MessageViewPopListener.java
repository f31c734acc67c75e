/*
 * Runs the message centre's clear menu. Each handled item deletes every row in one message store,
 * then posts an event for that list and posts 4101 so MessageView recounts its badge and dots.
 */
package com.selritra.mgassistant.view.message;

import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.store.SystemMessageDao;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;

class MessageViewPopListener implements PopMenuListener {
    final MessageView owner;

    MessageViewPopListener(MessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, View view, MenuItem2 item) {
        // Switches on item.id, not on the row position.
        switch (item.id) {
            // Id 0 empties the feed-notification store; 4117 is one of the ids FeedMessageView
            // reloads on.
            case 0:
                // 清空“直播快报”消息

                PostMessageDao.getInstance().deleteAll();

                EventBus.getInstance().postEvent(4117, 0, 0, null);
                EventBus.getInstance().postEvent(4101, 0, 0,
                        null);

                break;
            case 1:
                // 清空“系统消息”
                SystemMessageDao.getInstance().deleteAll();

                // Id 1 empties the system-message store and posts 4119 for it.
                EventBus.getInstance().postEvent(4119, 0, 0, null);
                EventBus.getInstance().postEvent(4101, 0, 0,
                        null);
                break;
            default:
                break;
        }
    }
}
