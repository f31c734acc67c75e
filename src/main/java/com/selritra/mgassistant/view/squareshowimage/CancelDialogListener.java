/*
 * Listener for the left button of the login prompt that SquareImageBrowseDialog shows when liking
 * without a session; it only dismisses the prompt.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener {
    final SquareImageBrowseDialog owner;

    CancelDialogListener(SquareImageBrowseDialog dlg)
    {
        owner = dlg;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dlg) {
        dlg.dismiss();
    }
}
