/*
 * Click handler for guild entries inside a GiftDealDialog that opens the tapped guild's page and
 * then closes the dialog.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.View.OnClickListener;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.dialog.GiftDealDialog;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.manager.ViewLauncher;

class GiftDealClickListener implements OnClickListener {
    final RecommendGuildView guildView;

    final GiftDealDialog dialog;

    GiftDealClickListener(RecommendGuildView guildView, GiftDealDialog dialog) {
        this.guildView = guildView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry its GuildInfo as its tag; that tag is what decides which
        // guild is opened.
        GuildInfo guild = (GuildInfo) v.getTag();
        // The owner view's context is cast to BaseActivity, so the dialog must be shown from an
        // activity of that type.
        ViewLauncher.openGuildView((BaseActivity) this.guildView.context,
                guild);
        this.dialog.dismiss();
    }
}
