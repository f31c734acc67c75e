/*
 * Dialog button handler, built with a WelfareView, that dismisses the DMCommonDialog it is given
 * on each click and does nothing else.
 */
package com.selritra.mgassistant.welfare;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class LoginCancelListener implements DialogButtonListener {
    final WelfareView loginPromptView;

    LoginCancelListener(WelfareView loginPrompt) {
        this.loginPromptView = loginPrompt;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
