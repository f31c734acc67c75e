/*
 * Adds one page of guild results to a GuildListPage and uses the server's total to decide whether
 * more pages can load. Each reply first stops the refresh and load-more animations. It then
 * appends parsed GuildInfo entries to the page's guilds, creates the GuildListAdapter if there is
 * none, and either attaches it or refreshes it.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

class GuildMoreListCallback extends ApiCallback {

    final GuildListPage owner;

    GuildMoreListCallback(GuildListPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int errorCode, String errorMessage, int operateResult, boolean isCache) {

        // Both animations stop before the error code is checked, so they also end on a failed
        // reply.
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        if (errorCode == 0 && null != json) {
            JSONObject data = json.optJSONObject("data");
            if (null != data) {
                int total = data.optInt("total");
                JSONArray guilds = data.optJSONArray("guilds");
                if (null != guilds && guilds.length() > 0) {
                    for (int i = 0; i < guilds.length(); i++) {
                        JSONObject l_obj = guilds.optJSONObject(i);
                        GuildInfo gi = new GuildInfo(l_obj);
                        owner.guilds.add(gi);
                    }
                }
                // Paging stays on while the server reports more guilds than are held: a total of
                // 45 with 40 loaded enables auto and pull loading, and a total of 40 with 40
                // loaded disables both. A missing total reads as 0 and also disables them.
                if (total > owner.guilds.size()) {
                    owner.listView.setAutoLoadEnable(true);
                    owner.listView.setPullLoadEnable(true);
                } else {
                    owner.listView.setAutoLoadEnable(false);
                    owner.listView.setPullLoadEnable(false);
                }
            }
        }

        // This also runs for error replies, so an adapter is attached even when nothing was
        // loaded.
        if (null == owner.pageHost) {
            owner.pageHost = new GuildListAdapter();
            owner.pageHost.setItems(owner.guilds);
        }

        if (null == owner.listView.getAdapter()) {
            owner.listView.setAdapter(owner.pageHost);
        } else {
            owner.pageHost.setItems(owner.guilds);
            owner.pageHost.notifyDataSetChanged();
        }

        return false;
    }
}
