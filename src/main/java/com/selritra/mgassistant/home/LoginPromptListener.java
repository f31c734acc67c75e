/*
 * Login-button listener for GuildView's create-guild dialog. It dismisses the dialog and then
 * opens the login screen.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class LoginPromptListener implements DialogButtonListener {
    final GuildView guildView;

    LoginPromptListener(GuildView guildView) {
        this.guildView = guildView;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
        // The empty array passes no ActionListener to openLogin.
        ViewLauncher.openLogin(this.guildView.getContext(), new ActionListener[0]);
    }
}
