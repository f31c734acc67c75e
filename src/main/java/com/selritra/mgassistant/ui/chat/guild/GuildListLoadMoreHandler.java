/*
 * Appends the next page of guilds from a load-more request to GuildListView's shared guilds list
 * and pushes that list into the adapter. Paging stays enabled while the server's reported total is
 * larger than the number of guilds held, so the list view keeps asking for further pages until the
 * two meet.
 */
package com.selritra.mgassistant.ui.chat.guild;

import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 加载更多回调
 */
class GuildListLoadMoreHandler extends ApiCallback {
    final GuildListView guildList;

    GuildListLoadMoreHandler(GuildListView guildListView) {
        this.guildList = guildListView;
    }

    @Override
    public boolean onResponse(JSONObject obj, int requestId, String error, int statusCode, boolean isFromCache) {
        // Both indicators are stopped first, so the list view leaves its loading state even when
        // the response failed or was empty.
        guildList.listView.stopRefresh(new int[0]);
        guildList.listView.stopLoadMore();
        if (requestId == 0 && obj != null) {
            JSONObject data = obj.optJSONObject("data");
            if(data != null){
                int total = data.optInt("total");
                JSONArray array = data.optJSONArray("guilds");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        GuildInfo info = new GuildInfo(array.optJSONObject(i));
                        guildList.guilds.add(info);
                    }
                }
                // Example: with a total of 45 and 30 held, paging stays on; once this page brings
                // the count to 45, it is switched off.
                if (total > guildList.guilds.size()) {
                    guildList.listView.setAutoLoadEnable(true);
                    guildList.listView.setPullLoadEnable(true);
                } else {
                    guildList.listView.setAutoLoadEnable(false);
                    guildList.listView.setPullLoadEnable(false);
                }

            }
        }

        // Runs even after a failed request, so the adapter is created on first use or is reloaded
        // with the current list.
        if (guildList.adapter == null) {
            guildList.adapter = new GuildListAdapter();
            guildList.adapter.setItems(guildList.guilds);
        }
        if (guildList.listView.getAdapter() == null)
            guildList.listView.setAdapter(guildList.adapter);
        else {
            guildList.adapter.setItems(guildList.guilds);
            guildList.adapter.notifyDataSetChanged();

        }
        return false;
    }
}
