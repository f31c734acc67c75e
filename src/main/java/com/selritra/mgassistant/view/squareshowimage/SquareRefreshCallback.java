/*
 * Handles the reply to a pull-to-refresh. It stops the refresh indicator and stores each
 * successful reply in SettingsStore, including a replayed one. It rebuilds owner.items with only
 * the topics that have pictures and refreshes or attaches the adapter. Unlike SquareDataCallback,
 * it sets no error or no-data state and toggles the empty view directly.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicDetail;

class SquareRefreshCallback extends ApiCallback {
    final SquareShowImageView owner;

    SquareRefreshCallback(SquareShowImageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResult(JSONObject json, int code, String message, int subCode, boolean fromCache) {
        owner.listView.setPullRefreshEnable(true);
        // The indicator is stopped on every reply, success or failure.
        owner.listView.stopRefresh(new int[] { 500 });
        if (code == 0) {
            // fromCache is not checked here, so any successful reply overwrites the cache.
            SettingsStore.getInstance().saveBytes(
                    "SquareShowView_List", json.toString().getBytes(), false);
            // On a non-zero code this block is skipped and the previous items stay on screen.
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
                            // A topic with null or empty pics is skipped, as in the initial load.
                            if (topic.pics != null
                                    && topic.pics.size() > 0)
                                owner.items.add(topic);
                        }
                    }
                }
            }

        }
        if (owner.listView.getAdapter() == null) {
            if (!owner.footerAdded) {
                owner.listView.addFooterView(owner.footerPlaceholder, null, false);
                owner.footerAdded = true;
            }
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }
        // Loading is always hidden after a refresh, and the empty view then tracks whether any
        // item survived the filter.
        owner.loadingView.setVisibility(View.GONE);
        if (owner.items.size() > 0)
            owner.emptyView.setVisibility(View.GONE);
        else
            owner.emptyView.setVisibility(View.VISIBLE);
        return false;
    }
}
