/*
 * Saves each notification in the ArrayList passed to execute through PostMessageDao.savePost, off
 * the main thread. FeedMessageLoadCallback starts it only with a non-empty list of newly fetched
 * notifications.
 */
package com.selritra.mgassistant.view.message;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.model.PushNotification;

import java.util.ArrayList;

/**
 * 保存服务端的直播消息列表
 *
 */
class SaveFeedMessagesTask extends AsyncTask {

    final FeedMessageView owner;

    SaveFeedMessagesTask(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {

        ArrayList messages = (ArrayList) params[0];
        for (int i = 0; i < messages.size(); i++) {

            PushNotification message = (PushNotification) messages
                    .get(i);
            // Items are saved one at a time, in list order.
            PostMessageDao.getInstance().savePost(
                    message);
        }

        return null;
    }

}
