package com.selritra.mgassistant.view.guild;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * Handles the reply to one ignore request, keeping the row index and row item captured when the
 * request was sent.
 */
class GuildVerifyDeleteCallback extends ApiCallback {

    final GuildVerifyView owner;
    final int position;
    final Object item;

    GuildVerifyDeleteCallback(GuildVerifyView owner, int index) {
        this.owner = owner;
        this.position = index;
        this.item = owner.verifyList.get(index);
    }

    @Override
    public boolean onResponse(JSONObject data, int code, String messsage, int id, boolean cached) {
        if (code == 0) {
            // The row item comes from request time, so it is removed by identity rather than by
            // index.
            owner.verifyList.remove(item);
            owner.adapter.setGuilds(owner.verifyList);
            owner.adapter.notifyDataSetChanged();
            // Posted only after a successful reply.
            EventBus.getInstance().postEvent(12307, owner.guild.guildId, 4, null);
        } else {
            ToastUtil.show(messsage);
        }
        return false;

    }

}
