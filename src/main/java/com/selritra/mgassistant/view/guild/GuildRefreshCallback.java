/*
 * Handles the reply to a pull-to-refresh of the user's guilds by rebuilding MyGuildListView's
 * guilds list from the reply's data array. On success it clears the list, saves a non-empty reply
 * as the cached copy, and fills the list with GuildInfo entries. It then attaches or refreshes the
 * adapter, switches between the list and the empty state, and passes the new count to the parent
 * GuildView's tab indicator. On failure the current rows stay in place and the error text is
 * shown.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;
import android.widget.AbsListView;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pull-to-refresh reply for MyGuildListView. Unlike MyGuildListCallback it never sets hasCreateGuild
 * or AdRepository.ads, and its tab update is not inside a try block.
 */
class GuildRefreshCallback extends ApiCallback {

    final MyGuildListView owner;

    GuildRefreshCallback(MyGuildListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int errorCode, String errorMessage, int operateResult, boolean isCache) {

        // Both animations stop before the error code is checked, so a failed refresh also ends the
        // pull animation.
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        if (errorCode == 0) {
            // The list is cleared before the payload is checked, so a success reply with a missing
            // or empty data array leaves no rows and leads to the empty state.
            owner.guilds.clear();
            if (null != json) {
                JSONArray guilds = json.optJSONArray("data");
                if (null != guilds && guilds.length() > 0) {
                    // Only a non-empty array replaces the saved copy; an empty reply leaves the
                    // previous saved list untouched.
                    SettingsStore.getInstance().saveBytes("my_guild_list", json.toString().getBytes(), false);
                    for (int i = 0; i < guilds.length(); i++) {
                        JSONObject l_obj = guilds.optJSONObject(i);

                        GuildInfo gi = new GuildInfo(l_obj);
                        owner.guilds.add(gi);
                    }
                }
            }

            if (null == owner.adapter) {
                owner.adapter = new MyGuildListAdapter();
                owner.adapter.setItems(owner.guilds);
            }

            // The spacer footer and the check listener are added only while no adapter is
            // attached, so repeated refreshes do not stack spacers.
            if (null == owner.listView.getAdapter()) {
                // 列表底部留白
                View view = new View(owner.getContext());
                // The spacer is 62 scaled by screen density: on a density of 2.0 it is (int)(2.0 *
                // 62) = 124 pixels.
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
            if (owner.guilds.size() > 0) {
                owner.listView.setPullRefreshEnable(true);
                owner.emptyView.setVisibility(View.GONE);
            } else {
                owner.listView.setPullRefreshEnable(false);
                owner.showEmptyState();
            }

            BaseView parent = owner.getParentView();
            if (null != parent && parent instanceof GuildView) {
                GuildView guild = (GuildView) parent;
                guild.scrollTabIndicator(0, owner.guilds.size());
            }

        } else {
            // Pull refresh is turned back on after a failure so the user can pull again, even if
            // an earlier empty result had turned it off.
            owner.listView.setPullRefreshEnable(true);
            ToastUtil.show(errorMessage);
        }

        return false;
    }
}
