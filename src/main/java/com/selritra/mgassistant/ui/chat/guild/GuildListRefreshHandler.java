/*
 * Handles the first-page response for the guild list, both on the first show and on
 * pull-to-refresh. A successful response replaces the shared guilds list with the returned page,
 * and a failed one leaves the earlier guilds in place. The handler then hides the loading view,
 * feeds the list to the adapter, and switches between the list and the empty view depending on
 * whether any guilds remain.
 */
package com.selritra.mgassistant.ui.chat.guild;

import android.view.View;

import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 刷新公会回调
 */
class GuildListRefreshHandler extends ApiCallback {
    final GuildListView guildList;

    GuildListRefreshHandler(GuildListView guildListView) {
        this.guildList = guildListView;
    }

    @Override
    public boolean onResponse(JSONObject obj, int requestId, String error, int statusCode, boolean isFromCache) {
        guildList.listView.stopRefresh(new int[0]);
        guildList.listView.stopLoadMore();
        if (requestId == 0) {
            // The list is cleared for any successful request id, even when the body or its data
            // object is missing, and in that case the empty view is shown below.
            guildList.guilds.clear();
            if (obj != null) {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {

                    int total = data.optInt("total");
                    JSONArray array = data.optJSONArray("guilds");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            GuildInfo info = new GuildInfo(
                                    array.optJSONObject(i));
                            guildList.guilds.add(info);
                        }
                    }

                    // The paging rule is the same as for load-more: with a total of 45 and 30
                    // received, pull and auto load stay on.
                    if (total > guildList.guilds.size()) {
                        guildList.listView.setAutoLoadEnable(true);
                        guildList.listView.setPullLoadEnable(true);
                    } else {
                        guildList.listView.setAutoLoadEnable(false);
                        guildList.listView.setPullLoadEnable(false);
                    }
                }
            }

        }

        guildList.loadingView.setVisibility(View.GONE);

        if (guildList.adapter == null) {
            guildList.adapter = new GuildListAdapter();
            guildList.adapter.setItems( guildList.guilds);
        }
        if (guildList.listView.getAdapter() == null)
            guildList.listView.setAdapter(guildList.adapter);
        else {
            guildList.adapter.setItems(guildList.guilds);
            guildList.adapter.notifyDataSetChanged();
        }

        if (guildList.guilds.size() > 0) {
            guildList.listView.setPullRefreshEnable(true);
            guildList.emptyView.setVisibility(View.GONE);
        } else {
            // With nothing to show, the pull gestures are disabled, so a reload has to go through
            // the refresh button, which calls show2.
            guildList.listView.setPullRefreshEnable(false);
            guildList.listView.setPullLoadEnable(false);
            guildList.emptyView.setVisibility(View.VISIBLE);
        }

        return false;
    }
}
