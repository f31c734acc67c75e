/*
 * Cancel button handler for the gift confirmation dialog built by GiftManageHandler; it only
 * dismisses the dialog and sends no request.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener {
    final GiftManageHandler handler;
    CancelDialogListener(GiftManageHandler owner) {
        handler = owner;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
