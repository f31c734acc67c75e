/*
 * Click handler that acts on the gift's state once a gift is loaded and checkLogin passes. State 1
 * books the gift with detailCallback, and state 3 receives it with buyCallback.
 */
package com.selritra.mgassistant.ui.gift;

import android.view.View;

import com.selritra.service.api.GiftApi;

/**
 * 描述: 礼包点击
 */
class StatusClickListener implements View.OnClickListener {
    final GiftBagInfoView panel;

    StatusClickListener(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public void onClick(View v) {
        if (panel.gift != null && panel.checkLogin()) {
            // Any other state leaves the click without effect.
            switch (panel.gift.state) {
                case 1:
                    GiftApi.getInstance().bookGift(panel.gift.couponId, panel.detailCallback);
                    break;
                case 3:
                    GiftApi.getInstance().receiveGift(panel.gift.couponId, 0, 1,panel.buyCallback);
                    break;
            }
        }
    }
}
