/*
 * Button handler for a common dialog that closes the dialog first and then opens the login screen,
 * using the owning game area view's context.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class DialogConfirmListener implements DialogButtonListener {

    final GameAreainfoView owner;

    DialogConfirmListener(GameAreainfoView v) {
        owner = v;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
        ViewLauncher.openLogin(owner.getContext());
    }
}
