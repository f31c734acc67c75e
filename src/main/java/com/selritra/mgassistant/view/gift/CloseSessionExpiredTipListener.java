/*
 * Button handler for a common dialog: a click dismisses the dialog that was clicked, with no other
 * effect on the owning PresidentGiftInfoView.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * 取消对话框关闭事件
 */
class CloseSessionExpiredTipListener implements DialogButtonListener {
    final PresidentGiftInfoView owner;

    CloseSessionExpiredTipListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
