/*
 * Closes the ConfirmPopup that invoked it and does nothing else; GuildListView attaches one to the
 * cancel-labelled positive button of its guild dialog.
 */
package com.selritra.mgassistant.ui.chat.guild;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

/**
 * 描述: 关闭pop
 */
class GuildDismissCallback implements ButtonClickListener {
    final GuildListView guildList;

    GuildDismissCallback(GuildListView guildListView) {
        this.guildList = guildListView;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup p) {
        p.dismiss();
    }
}
