/*
 * Shows PasswordLoginCallback's loading dialog on the handler's thread, creating the dialog first
 * if the field is null and setting a fixed message.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;

class ShowLoadingRunnable implements Runnable {

    final PasswordLoginCallback owner;

    ShowLoadingRunnable(PasswordLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any Throwable from creating or showing the dialog is swallowed, so it never propagates
        // to the handler.
        try {
            if (this.owner.dialog == null) {
                this.owner.dialog = new LoadingDialog(
                        this.owner.loginView.getContext());
            }
            this.owner.dialog.setMessage(AppBootstrap
                    .getResourceString(2131231301));
            this.owner.dialog.show();
        } catch (Throwable e) {
        }
    }
}
