/*
 * Dialog button handler for GuildGiftFuturesView that closes the dialog it was clicked in and does
 * nothing else, so the view stays as it was.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissIntroductionDialogListener implements DialogButtonListener {
    final GuildGiftFuturesView owner;

    DismissIntroductionDialogListener(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();

    }

}
