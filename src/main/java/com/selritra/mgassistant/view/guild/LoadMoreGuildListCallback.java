/*
 * Appends the next page of guilds to GuildListView's guildList after a load-more request, logging
 * each parsed guild, and checks again whether more pages exist by comparing the server total with
 * the list size. It keeps the bottom spacer footerView in step through the shared footerAdded
 * flag, then attaches or refreshes the adapter. Unlike RefreshGuildListCallback it never clears
 * the list, shows no error message and leaves the loading and empty views alone.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.log.Logger;
import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;
import com.selritra.util.DateTimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载更多组织api回调
 */
class LoadMoreGuildListCallback extends ApiCallback {

    final GuildListView owner;

    LoadMoreGuildListCallback(GuildListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject response, int error, String errmsg, int id, boolean isCache) {
        owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        // An error or null response leaves the list and paging flags unchanged; only the
        // indicators are stopped and the adapter refreshed.
        if (error == 0 && response != null) {
            JSONObject data = response.optJSONObject("data");

            if (data != null) {
                int total = data.optInt("total");
                JSONArray guilds = data.optJSONArray("guilds");

                if (guilds != null && guilds.length() > 0) {
                    for (int i = 0; i < guilds.length(); i++) {
                        GuildInfo info = new GuildInfo(guilds.optJSONObject(i));
                        Logger.logInfo("guild", "guild:" + info.name + "--id:" + info.guildId);
                        // Appends rather than replaces, so the list grows by one page per call.
                        owner.guildList.add(info);
                    }
                }

                // With total 75 and 60 held after this page, paging stays on and the spacer is
                // removed; with 75 of 75 held, paging stops and the spacer is added.
                if (total > owner.guildList.size()) {
                    owner.listView.setAutoLoadEnable(true);
                    owner.listView.setPullLoadEnable(true);
                    if (owner.footerAdded) {
                        owner.listView.removeFooterView(owner.footerView);
                        owner.footerAdded = false;
                    }
                } else {
                    owner.listView.setAutoLoadEnable(false);
                    owner.listView.setPullLoadEnable(false);
                    if (!owner.footerAdded) {
                        // footerAdded keeps the same footer from being added twice.
                        owner.listView.addFooterView(owner.footerView, null, false);
                        owner.footerAdded = true;
                    }
                }
            }
        }

        // If no adapter exists yet it is made here, without the setType call that
        // RefreshGuildListCallback makes.
        if (owner.adapter == null) {
            owner.adapter = new GuildListAdapter();
            owner.adapter.setItems(owner.guildList);
        }

        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.setItems(owner.guildList);
            owner.adapter.notifyDataSetChanged();
        }

        return false;
    }
}
