/*
 * Dialog button handler that opens the login screen with the WelfareView's context, then dismisses
 * the clicked dialog.
 */
package com.selritra.mgassistant.welfare;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class LoginConfirmListener implements DialogButtonListener {
    final WelfareView loginPromptView;

    LoginConfirmListener(WelfareView loginPrompt) {
        this.loginPromptView = loginPrompt;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        // Passes an empty ActionListener array, so no listeners are supplied; login is launched
        // before the dialog is dismissed.
        ViewLauncher.openLogin(loginPromptView.getContext(), new ActionListener[0]);
        dialog.dismiss();
    }
}
