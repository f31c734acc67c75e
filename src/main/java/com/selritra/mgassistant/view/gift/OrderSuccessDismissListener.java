/*
 * Wired to the close button of the dialog built by PresidentGiftInfoView.showOrderSuccess; the
 * callback has already changed and re-bound the gift before this runs.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * 关闭预定成功对话框
 */
class OrderSuccessDismissListener implements DialogButtonListener {
    final PresidentGiftInfoView owner;

    OrderSuccessDismissListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
