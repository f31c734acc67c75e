/*
 * Handles the enter-labelled button of the guild dialog. It turns the chosen guild into a
 * FeedItem, opens that item's link through UrlRouter, tells OverlaysService to end the current
 * bubble function, and then closes the popup. The guild is fixed at construction, which is why
 * GuildListView builds a new popup, with new callbacks, for each tapped guild.
 */
package com.selritra.mgassistant.ui.chat.guild;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.GuildInfo;

/**
 * 描述: 串门
 */
class GuildLinkCallback implements ButtonClickListener {
    final GuildListView guildList;
    final GuildInfo guild;

    GuildLinkCallback(GuildListView guildListView, GuildInfo info) {
        this.guildList = guildListView;
        this.guild = info;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup popup) {
        FeedItem feedItem = FeedItem.fromObject(guild);
        String schema = feedItem.linkUrl;
        UrlRouter.openAppScheme(guildList.getContext(), schema);
        Intent bubbleService = new Intent(guildList.getContext(),
                OverlaysService.class);
        bubbleService
                .setAction("com.selritra.bubble.end_function");
        guildList.getContext().startService(bubbleService);
        popup.dismiss();
    }
}
