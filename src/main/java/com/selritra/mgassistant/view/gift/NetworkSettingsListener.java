/*
 * Login button of the session-expired tip from showSessionExpiredTip: it closes the tip, then lets
 * ViewLauncher.openPersonalOrLogin choose the screen, using the gift view's context.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class NetworkSettingsListener implements DialogButtonListener {
    final PresidentGiftInfoView owner;

    NetworkSettingsListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();

        ViewLauncher.openPersonalOrLogin(this.owner.getContext());
    }
}
