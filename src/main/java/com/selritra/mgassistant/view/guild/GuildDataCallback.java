/*
 * Handles the guild stats response for a GuildDataPage. On success it parses the data object into
 * a GuildRank, stores it on the page and redraws the stats; otherwise it shows a toast.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildRank;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class GuildDataCallback extends ApiCallback {

    final GuildDataPage page;

    GuildDataCallback(final GuildDataPage page) {
        this.page = page;
    }

    @Override
    public boolean onResponse(final  JSONObject object, final  int errorCode, final  String message, final int pageSize, final  boolean isRealData) {
        if (object != null && errorCode == 0) {
            final JSONObject data = object.optJSONObject("data");
            page.guildData = new GuildRank(data);
            page.refreshStats();
        } else {
            // With no server message, the toast shows the fixed error string followed by the code,
            // e.g. code 5 appends "5".
            ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? (page.getContext()
                    .getString(R.string.get_guild_stats_error) + errorCode)
                    : message);
        }
        return false;
    }
}
