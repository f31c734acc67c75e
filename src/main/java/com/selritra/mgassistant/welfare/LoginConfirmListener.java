package com.selritra.mgassistant.welfare;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewManager;

/**
 * Dialog button handler that opens the login screen and then closes the dialog.
 */
class LoginConfirmListener implements DialogButtonListener {
    final WelfareView loginPromptView;

    LoginConfirmListener(WelfareView loginPrompt) {
        this.loginPromptView = loginPrompt;
    }

    @Override
    public void onClick(View view, DMCommonDialog dialog) {
        // The login screen opens before the dialog closes.
        ViewManager.showLogin(loginPromptView.getContext());
        dialog.dismiss();
    }
}
