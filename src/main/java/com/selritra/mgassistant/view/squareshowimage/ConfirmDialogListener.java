/*
 * Listener for the right button of that same login prompt: it opens the login view through
 * ViewLauncher with no ActionListener passed, then dismisses the prompt.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class ConfirmDialogListener implements DialogButtonListener {
    final SquareImageBrowseDialog owner;

    ConfirmDialogListener(SquareImageBrowseDialog dlg)
    {
        owner = dlg;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dlg) {
        ViewLauncher.openLogin(owner.getContext(),new ActionListener[0]);
        dlg.dismiss();
    }
}
