/*
 * Puts the guild counts from a GuildApi.getGuildCount response onto GuildView's three tab badges:
 * my_count goes on tab 0, hot_count on tab 1 and new_count on tab 2.
 */
package com.selritra.mgassistant.home;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class GuildCountsCallback extends ApiCallback {
    final GuildView guildView;

    GuildCountsCallback(GuildView guildView) {
        this.guildView = guildView;
    }

    @Override
    public boolean onResponse(JSONObject response, int errorCode, String msg, int cost, boolean cache) {
        if (errorCode == 0) {
            if (response != null) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // optInt yields 0 for a missing key, so an absent count sets that badge to 0.
                    int myCount = data.optInt("my_count");
                    int hotCount = data.optInt("hot_count");
                    int newCount = data.optInt("new_count");
                    this.guildView.tabHost.setTabBadge(myCount, 0);
                    this.guildView.tabHost.setTabBadge(hotCount, 1);
                    this.guildView.tabHost.setTabBadge(newCount, 2);
                }
            }
        }
        return false;
    }
}
