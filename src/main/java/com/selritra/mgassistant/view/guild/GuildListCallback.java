/*
 * Fills a GuildListPage from a recommended-guild response. It stops the refresh and load-more
 * indicators, replaces the page's guilds list with the parsed entries, and turns paging on or off
 * by comparing the server total with the list size. It then creates or refreshes the
 * GuildListAdapter and shows contentView only when the adapter is empty. The guilds list is handed
 * to the adapter through setItems, so it is cleared and refilled in place.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推荐组织api回调
 */
class GuildListCallback extends ApiCallback {

    final GuildListPage owner;

    GuildListCallback(GuildListPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject response, int error, String errmsg,
                              int id, boolean isCache) {
        owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        if (error == 0) {
            // Cleared before parsing so each successful response replaces the list instead of
            // appending to it.
            owner.guilds.clear();

            if (response != null) {
                JSONObject data = response.optJSONObject("data");

                if (data != null) {
                    int total = data.optInt("total");
                    JSONArray guilds = data.optJSONArray("guilds");

                    if (guilds != null && guilds.length() > 0) {
                        for (int i = 0; i < guilds.length(); i++) {
                            GuildInfo info = new GuildInfo(guilds.optJSONObject(i));
                            owner.guilds.add(info);
                        }
                    }

                    // Paging stays on only while the server reports more guilds than are held:
                    // total 45 with 30 parsed keeps load-more on, total 30 with 30 turns it off,
                    // and a missing total reads as 0.
                    if (total > owner.guilds.size()) {
                        owner.listView.setAutoLoadEnable(true);
                        owner.listView.setPullLoadEnable(true);
                    } else {
                        owner.listView.setAutoLoadEnable(false);
                        owner.listView.setPullLoadEnable(false);
                    }
                }
            }
        } else if (error == -1) {
            // Only error -1 shows a toast; other non-zero codes keep the current list and show no
            // message.
            ToastUtil.show(errmsg);
        }

        // 隐藏加载等待界面
        owner.loadingView.setVisibility(View.GONE);

        // The adapter is created on the first response, even a failed one, so the empty-state
        // check below always has an adapter.
        if (owner.pageHost == null) {
            owner.pageHost = new GuildListAdapter();
            owner.pageHost.setItems(owner.guilds);
        }

        // The first response attaches the adapter; later ones push the same list again and redraw
        // with notifyDataSetChanged.
        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.pageHost);
        } else {
            owner.pageHost.setItems(owner.guilds);
            owner.pageHost.notifyDataSetChanged();
        }

        // 根据列表是否为空进行不同的显示
        if (owner.pageHost.getCount() > 0) {
            // With rows present, pull-to-refresh is allowed and contentView hidden; with none,
            // pull-to-refresh is off and contentView shown.
            owner.listView.setPullRefreshEnable(true);
            owner.contentView.setVisibility(View.GONE);
        } else {
            owner.listView.setPullRefreshEnable(false);
            owner.contentView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
