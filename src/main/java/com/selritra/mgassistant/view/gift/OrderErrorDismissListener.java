/*
 * Acknowledge button of the connection-failure dialog that GuildGiftOrderCallback shows for code
 * 901; it only closes the dialog, leaving the gift state unchanged.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class OrderErrorDismissListener implements DialogButtonListener {
    final GuildGiftOrderCallback owner;

    OrderErrorDismissListener(GuildGiftOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
