/*
 * Close button of the receive-success dialog built by PresidentGiftInfoView.showGetSuccess; it
 * only dismisses it, since the callback has already updated and re-bound the gift.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class GetSuccessDismissListener implements DialogButtonListener {
    final PresidentGiftInfoView owner;

    GetSuccessDismissListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
