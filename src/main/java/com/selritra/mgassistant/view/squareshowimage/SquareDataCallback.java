/*
 * Handles a thread-list reply for the square view, whether it was replayed from cache or came from
 * the network. On success it stores network replies in SettingsStore and rebuilds owner.items from
 * the "thread" array, keeping only topics that have pictures. It then attaches the adapter on the
 * first result or refreshes it later. It shows the no-data or error state when there is nothing to
 * show.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicDetail;

class SquareDataCallback extends ApiCallback {
    final SquareShowImageView owner;

    SquareDataCallback(SquareShowImageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResult(JSONObject json, int code, String message, int subCode, boolean fromCache) {
        // Pull refresh is re-enabled first, so showErrorState or showNoDataState below can still
        // switch it off again for this reply.
        owner.listView.setPullRefreshEnable(true);
        if (code == 0) {
            // Only network replies are cached, so replaying the cached copy from show2 does not
            // write it back.
            if (!fromCache) {
                SettingsStore.getInstance().saveBytes(
                        "SquareShowView_List", json.toString().getBytes(),
                        false);
            }
            // The old list is cleared before parsing, so a success reply without usable threads
            // leaves the list empty.
            owner.items.clear();
            JSONObject data = null;
            int total = 0;
            if (json != null) {
                data = json.optJSONObject("data");
                if (data != null) {
                    total = data.optInt("total");
                    JSONArray threads = data.optJSONArray("thread");
                    if (threads != null && threads.length() > 0) {
                        for (int i = 0; i < threads.length(); i++) {
                            JSONObject json_topic = threads.optJSONObject(i);
                            TopicDetail topic = new TopicDetail(json_topic);
                            // Topics without pictures are dropped: 10 threads with 3 lacking pics
                            // give 7 items.
                            if (topic.pics != null
                                    && topic.pics.size() > 0)
                                owner.items.add(topic);
                        }
                    } else {
                        // The no-data state is shown only when the "thread" array is missing or
                        // empty. A missing "data" object shows no state at all.
                        owner.showNoDataState();
                    }
                }
            }

        } else {
            owner.showErrorState();
        }
        if (owner.listView.getAdapter() == null) {
            // footerAdded keeps the spacer from being added twice. It is added once, before the
            // adapter is first set.
            if (!owner.footerAdded) {
                owner.listView.addFooterView(owner.footerPlaceholder, null, false);
                owner.footerAdded = true;
            }
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }
        // Loading and empty views are hidden only when there are items. Otherwise the state set
        // above stays on screen.
        if (owner.items.size() > 0) {
            owner.loadingView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
        }
        return false;
    }
}
