/*
 * Popup button handler that closes whichever ConfirmPopup invoked it, working only on the popup
 * argument it receives.
 */
package com.selritra.mgassistant.ui.gift;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

/**
 * 描述: 关闭pop
 */
class CancelDismissCallback implements ButtonClickListener {
    final GiftBagInfoView panel;

    CancelDismissCallback(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup popup) {
        popup.dismiss();
    }
}
