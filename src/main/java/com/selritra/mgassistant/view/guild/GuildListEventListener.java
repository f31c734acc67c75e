/*
 * Reacts to the five event codes that MyGuildListView registers for by throwing away the saved
 * guild list. It then either fetches the list again or empties the list on screen. Four codes
 * overwrite the cache with empty bytes and request the guilds again through the view's
 * loadCallback. Code 8194 instead clears the view's guilds list in place, makes sure an adapter is
 * attached, and passes the new count to the parent tab indicator.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.service.api.GuildApi;
import com.selritra.ui.view.BaseView;

class GuildListEventListener implements EventListener {

    final MyGuildListView owner;

    GuildListEventListener(MyGuildListView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Object data) {
        switch (eventType) {
        case 4116:
        case 8193:
        case 12305:
        case 12308:

            // Empty bytes leave show2 with no saved reply to replay, so its next run goes to the
            // network.
            SettingsStore.getInstance().saveBytes("my_guild_list", "".getBytes(), false);
            GuildApi.getInstance().getMyGuilds(owner.loadCallback);
            break;
        case 8194:

            SettingsStore.getInstance().saveBytes("my_guild_list", "".getBytes(), false);
            if (null != owner.guilds) {
                owner.guilds.clear();
            }
            if (null == owner.adapter) {
                owner.adapter = new MyGuildListAdapter();
                owner.adapter.setItems(owner.guilds);
            }
            if (null == owner.listView.getAdapter()) {
                owner.adapter.setCheckListener(owner);
                owner.listView.setAdapter(owner.adapter);
            } else {
                owner.adapter.notifyDataSetChanged();
            }

            // The tab update is wrapped so that an exception there does not leave the event
            // handler; with the list just cleared, the count passed is 0.
            try {
                BaseView parent = owner.getParentView();
                if (null != parent && parent instanceof GuildView) {
                    GuildView guild = (GuildView) parent;
                    guild.scrollTabIndicator(0, owner.guilds.size());
                }
            } catch (Exception e) {

            }
            break;
        default:
            break;
        }
    }

}
