/*
 * Exit button of the login-required dialog built by PresidentGiftInfoView.checkLogin; it only
 * closes the dialog, so the user stays on the gift page without any request being sent.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ExitDialogListener implements DialogButtonListener {
    final PresidentGiftInfoView owner;

    ExitDialogListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
