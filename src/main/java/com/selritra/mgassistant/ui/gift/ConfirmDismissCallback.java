/*
 * Popup button handler for a confirm action that only closes the ConfirmPopup it was called with,
 * whichever popup that is.
 */
package com.selritra.mgassistant.ui.gift;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

/**
 * 描述: 确认关闭pop
 */
class ConfirmDismissCallback implements ButtonClickListener {
    final GiftBagInfoView panel;

    ConfirmDismissCallback(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup popup) {
        popup.dismiss();
    }
}
