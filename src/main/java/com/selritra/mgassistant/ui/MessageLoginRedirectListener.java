/*
 * Positive button handler of the logged-out prompt shown when FriendInfoView's friend button would
 * open a chat: it dismisses the dialog, then opens the login screen from the owner's context with
 * no action listeners.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class MessageLoginRedirectListener implements DialogButtonListener {

    final FriendInfoView owner;

    MessageLoginRedirectListener(FriendInfoView argCtx) {
        owner = argCtx;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
        ViewLauncher.openLogin(owner.getContext(), new ActionListener[0]);
    }

}
