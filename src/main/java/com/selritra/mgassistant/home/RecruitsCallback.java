/*
 * Turns the data array of a GuildApi.getRecruitList response into a list of GuildInfo. It stores
 * the list in GuildView.recruits and hands it to every GuildListView page of GuildView's adapter.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.view.guild.GuildListView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.BaseView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RecruitsCallback extends ApiCallback {
    final GuildView guildView;

    RecruitsCallback(GuildView guildView) {
        this.guildView = guildView;
    }

    @Override
    public boolean onResponse(JSONObject response, int errorCode, String msg, int cost, boolean cache) {
        // An error code, a null response or a missing data array leaves recruits and the pages
        // untouched. An empty array replaces them with an empty list.
        if (errorCode == 0 && response != null) {

            JSONArray array = response.optJSONArray("data");
            if (array != null) {
                ArrayList<GuildInfo> list = new ArrayList<GuildInfo>();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is passed to GuildInfo as is.
                    JSONObject obj = array.optJSONObject(i);
                    GuildInfo info = new GuildInfo(obj);
                    list.add(info);
                }
                this.guildView.recruits = list;
                // show2 assigns adapter before it issues this request. A page lookup that throws
                // is skipped, and the loop moves on to the next page.
                int count = this.guildView.adapter.getCount();
                for (int i = 0; i < count; i++) {
                    try {
                        BaseView v = this.guildView.adapter.getViewAt(i);
                        if (v != null && v instanceof GuildListView) {
                            ((GuildListView) v).setRecruits(this.guildView.recruits);
                        }
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            }
        }
        return false;
    }
}
