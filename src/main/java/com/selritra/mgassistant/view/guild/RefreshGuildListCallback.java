/*
 * Handles full reloads of GuildListView, both cache replays and network replies. It clears and
 * refills guildList, and saves fresh non-empty network replies under the hot_guilds or new_guilds
 * key that getGuildData replays later. It sets paging and the bottom spacer from the server total,
 * reports that total to the parent GuildView's tab indicator, then attaches or refreshes the
 * adapter and switches between list and empty view. Because it runs once for the cache and again
 * for the network reply, each step replaces state rather than adding to it.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 刷新组织api回调
 */
class RefreshGuildListCallback extends ApiCallback {

    final GuildListView owner;

    RefreshGuildListCallback(GuildListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject response, int error, String errmsg,
                              int id, boolean isCache) {
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();
        if (error == 0) {
            // Cleared on success before parsing, so the network reply overwrites the rows from the
            // cached replay.
            owner.guildList.clear();
            // Stays 0 when response or data is missing, and that 0 is still sent to the tab
            // indicator below.
            int total = 0;
            if (response != null) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    total = data.optInt("total");
                    JSONArray guilds = data.optJSONArray("guilds");
                    // Only a non-empty guilds array is saved, so an empty reply never overwrites
                    // an earlier cache.
                    if (guilds != null && guilds.length() > 0) {
                        // 只缓存网络返回的数据
                        if ("hot_guilds".equals(owner.viewParam.type)) {
                            // isCache true marks getGuildData's replay of the saved response, so
                            // it is not written back.
                            if (!isCache) {
                                SettingsStore.getInstance().saveBytes("hot_guilds", response.toString().getBytes(), false);
                            }
                        } else if ("new_guilds".equals(owner.viewParam.type)) {
                            if (!isCache) {
                                SettingsStore.getInstance().saveBytes("new_guilds", response.toString().getBytes(), false);
                            }
                        }

                        for (int i = 0; i < guilds.length(); i++) {
                            GuildInfo info = new GuildInfo(guilds.optJSONObject(i));
                            owner.guildList.add(info);
                        }
                    }

                    // Total 100 with 30 parsed keeps paging on and removes the spacer; total 12
                    // with 12 parsed turns paging off and adds the 62dp spacer once.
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
                            owner.listView.addFooterView(owner.footerView, null, false);
                            owner.footerAdded = true;
                        }
                    }
                }
            }
            // Tab 1 receives the hot total and tab 2 the new total; this also runs for cache
            // replays.
            if ("hot_guilds".equals(owner.viewParam.type)) {
                BaseView view = owner.getParentView();
                if (view != null && view instanceof GuildView) {
                    ((GuildView) view).scrollTabIndicator(1, total);
                }
            } else if ("new_guilds".equals(owner.viewParam.type)) {
                BaseView view = owner.getParentView();
                if (view != null && view instanceof GuildView) {
                    ((GuildView) view).scrollTabIndicator(2, total);
                }
            }
        } else if (error == -1) {
            // Only error -1 shows a toast; other failures keep the current rows silently.
            ToastUtil.show(errmsg);
        }

        if (owner.adapter == null) {
            owner.adapter = new GuildListAdapter();
            // The adapter type comes from pageIndex only when the adapter is created, so it
            // reflects the type active at the first reply.
            owner.adapter.setType(owner.pageIndex);
            owner.adapter.setItems(owner.guildList);
        }

        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.setItems(owner.guildList);
            owner.adapter.notifyDataSetChanged();
        }
        // Hidden after any reply, success or failure, including a cache replay.
        owner.loadingView.setVisibility(View.GONE);
        if (owner.guildList.size() > 0) {
            owner.listView.setPullRefreshEnable(true);
            owner.emptyView.setVisibility(View.GONE);
        } else {
            owner.listView.setPullRefreshEnable(false);
            // An empty list also disables load-more, overriding the total-based choice above.
            owner.listView.setPullLoadEnable(false);
            owner.emptyView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
