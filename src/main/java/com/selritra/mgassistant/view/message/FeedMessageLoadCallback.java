/*
 * Handles the server's feed-notification reply. It turns each entry of the "data" array into a
 * notification marked visible and read and puts it at the head of the owner's messages. It then
 * redraws the list, sets the empty view, and saves the new entries in the background.
 */
package com.selritra.mgassistant.view.message;

import android.view.View;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.PushNotification;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 加载直播消息的回调
 *
 */
class FeedMessageLoadCallback extends ResponseCallback {

    final FeedMessageView owner;

    FeedMessageLoadCallback(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, JSONObject data) {

        ArrayList messages = new ArrayList();

        // 解析结果并添加到消息列表的头部

        if (resultCode == 0 && data != null) {

            JSONArray array = data
                    .optJSONArray("data");
            if (array != null) {

                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject item = array.optJSONObject(i);
                        PushNotification notification = new PushNotification(
                                item);
                        notification.visible = true;
                        notification.read = true;
                        // Inserting each entry at index 0 reverses the server order: entries A, B,
                        // C end up as C, B, A, ahead of the existing rows.
                        this.owner.messages.add(0, notification);
                        messages.add(notification);
                    }

                }
            }
        }

        // Also runs on a failed or empty reply, so the empty view reflects whatever local rows
        // show2 loaded.
        if (this.owner.adapter != null) {

            this.owner.adapter.notifyDataSetChanged();

            if (this.owner.adapter.getCount() > 0) {
                this.owner.emptyView.setVisibility(View.GONE);
            } else {
                this.owner.emptyView.setVisibility(View.VISIBLE);
            }
        }

        if (messages.size() > 0) {
            new SaveFeedMessagesTask(this.owner).execute(messages);
        }
    }

}
