/*
 * Handles the main load of the user's guilds for MyGuildListView, both for network replies and for
 * the cached copy that show2 replays. On success it rebuilds the guilds list from the reply's data
 * array, saves non-cached non-empty replies, and marks the account when a guild has role 1. It
 * then publishes the list to AdRepository, attaches or refreshes the adapter, and chooses between
 * the list and the empty state. On failure it shows a load-failed screen when nothing is
 * displayed, and otherwise a toast. Each reply ends by passing the guild count to the parent
 * GuildView's tab indicator.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;
import android.widget.AbsListView;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.AdRepository;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class MyGuildListCallback extends ApiCallback {

    final MyGuildListView owner;

    MyGuildListCallback(MyGuildListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int errorCode, String errorMessage, int operateResult, boolean isCache) {
        // The animations stop first so they end on both the success and the failure path.
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        if (errorCode == 0) {
            // The list is cleared before the payload is checked, so a success reply without a data
            // array ends in the empty state.
            owner.guilds.clear();
            if (null != json) {
                JSONArray guilds = json.optJSONArray("data");
                if (null != guilds && guilds.length() > 0) {
                    if (!isCache) {
                        // Only a non-empty array from the network replaces the saved list; an
                        // empty one leaves the previous copy in place.
                        SettingsStore.getInstance().saveBytes("my_guild_list", json.toString().getBytes(), false);
                    }
                    for (int i = 0; i < guilds.length(); i++) {
                        JSONObject l_obj = guilds.optJSONObject(i);

                        GuildInfo gi = new GuildInfo(l_obj);
                        // Any guild with role 1 sets and saves hasCreateGuild. Nothing here ever
                        // clears it.
                        if (gi.role == 1) {
                            AccountManager.getInstance().loginUser.hasCreateGuild = true;
                            AccountManager.getInstance().saveLoginUser();
                        }
                        owner.guilds.add(gi);
                    }
                }
            }
            // AdRepository.ads is given this same list object, so later clears and refills of
            // guilds are seen through it as well.
            AdRepository.getInstance().ads = owner.guilds;

            if (null == owner.adapter) {
                owner.adapter = new MyGuildListAdapter();
                owner.adapter.setItems(owner.guilds);
            }
            // The spacer and the check listener are set only on the first attachment, so repeated
            // loads do not stack spacers; on a density of 3.0 the spacer is (int)(3.0 * 62) = 186
            // pixels.
            if (null == owner.listView.getAdapter()) {
                // 列表底部留白
                View view = new View(owner.getContext());
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (owner
                        .getResources().getDisplayMetrics().density * 62));
                view.setLayoutParams(param);
                owner.listView.addFooterView(view, null, false);

                owner.adapter.setCheckListener(owner);
                owner.listView.setAdapter(owner.adapter);
            } else {
                owner.adapter.notifyDataSetChanged();
            }
            owner.loadingView.setVisibility(View.GONE);
            if (owner.adapter.getCount() > 0) {
                owner.listView.setPullRefreshEnable(true);
                owner.emptyView.setVisibility(View.GONE);
            } else {
                // With no guilds, pull refresh is turned off and the empty prompt is chosen by
                // login state in showEmptyState.
                owner.listView.setPullRefreshEnable(false);
                owner.showEmptyState();
            }
        } else {
            // A failure with nothing on screen replaces the list with the retry prompt and turns
            // pull refresh off, leaving the retry button as the way to reload; with rows already
            // shown, they stay and only a toast appears.
            if (null == owner.adapter || owner.adapter.getCount() <= 0) {
                owner.listView.setPullRefreshEnable(false);
                owner.showLoadFailed();
            } else {
                ToastUtil.show(errorMessage);
            }
        }

        // This runs on both paths; after a failure the count is that of the list as it stood,
        // which may still hold earlier rows.
        try {
            BaseView parent = owner.getParentView();
            if (null != parent && parent instanceof GuildView) {
                GuildView guild = (GuildView) parent;
                guild.scrollTabIndicator(0, owner.guilds.size());
            }
        } catch (Exception e) {

        }

        return false;

    }

}
