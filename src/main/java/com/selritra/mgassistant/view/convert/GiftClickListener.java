/*
 * Opens the screen for a related gift whose Coupon is stored as the clicked view's tag. Exchange
 * type 0 opens the gift view, type 1 opens the exchange view with a new GiftItem carrying only the
 * coupon id, and any other type does nothing.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.view.manager.ViewLauncher;

class GiftClickListener implements View.OnClickListener {
    final RelateGiftView giftView;

    GiftClickListener(RelateGiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onClick(View v) {
        Coupon coupon = (Coupon) v.getTag();
        if (coupon.exchangeType == 0) {
            ViewLauncher.openGiftView(giftView.context, coupon, 0, 1);
        } else if (coupon.exchangeType == 1) {
            GiftItem item = new GiftItem();
            item.id = coupon.couponId;
            ViewLauncher.openConvertView(giftView.context, item);
        }
    }
}
