/*
 * Click handler that asks GiftApi to exchange the panel's gift and passes useCallback for the
 * reply. It does nothing without a gift, and checkLogin must pass first.
 */
package com.selritra.mgassistant.ui.gift;

import android.view.View;

import com.selritra.service.api.GiftApi;

/**
 * 描述: 礼包按钮点击
 */
class ServiceClickListener implements View.OnClickListener {
    final GiftBagInfoView panel;

    ServiceClickListener(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public void onClick(View v) {
        if (panel.gift != null) {
            if (panel.checkLogin()) {
                GiftApi.getInstance().exchangeGift(
                        panel.gift.couponId, panel.useCallback);
            }
        }
    }
}
