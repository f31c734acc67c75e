/*
 * Cancel-button listener for GuildView's login-required dialog. It only dismisses the dialog and
 * leaves the guild screen as it was.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class GuildTipCancelListener implements DialogButtonListener {
    final GuildView guildView;

    GuildTipCancelListener(GuildView guildView) {
        this.guildView = guildView;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
