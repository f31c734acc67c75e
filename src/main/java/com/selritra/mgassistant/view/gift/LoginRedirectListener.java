/*
 * Confirm button of the login-required dialog from checkLogin: it closes the dialog, then opens
 * the login screen using the gift view's context.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class LoginRedirectListener implements DialogButtonListener {
    final PresidentGiftInfoView owner;

    LoginRedirectListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();

        ViewLauncher.openLogin(this.owner.getContext());
    }
}
