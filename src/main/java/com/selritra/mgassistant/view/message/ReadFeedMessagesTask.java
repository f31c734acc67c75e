/*
 * Marks each unread notification in the list passed to execute as shown in the store, off the main
 * thread, then posts 4101 so MessageView recounts its markers.
 */
package com.selritra.mgassistant.view.message;

import android.os.AsyncTask;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.model.PushNotification;

import java.util.ArrayList;

/**
 * 将列表中未读的消息标记为已显示，并通知未读数变化
 *
 */
class ReadFeedMessagesTask extends AsyncTask {

    final FeedMessageView owner;

    ReadFeedMessagesTask(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {

        // The first argument must be an ArrayList of PushNotification; other types fail the casts.
        ArrayList messages = (ArrayList) params[0];
        for (int i = 0; i < messages.size(); i++) {

            PushNotification message = (PushNotification) messages
                    .get(i);

            if (!message.read) {
                PostMessageDao.getInstance().markShown(
                        message.notifyId);
            }
        }

        // Posted once after the loop, even for an empty list.
        EventBus.getInstance().postEvent(4101, 0, 0, null);

        return null;
    }
}
