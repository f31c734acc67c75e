/*
 * Click handler for the gift page's action button that sends a reserve or receive request
 * depending on the gift's current state, logging an analytics event first and handing the reply to
 * the owner's matching callback.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.View.OnClickListener;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.service.api.GiftApi;

/**
 * 预定/领取点击事件
 */
class GiftActionListener implements OnClickListener {
    final PresidentGiftInfoView owner;

    GiftActionListener(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a gift; checkLogin shows its own login dialog and returns false
        // when the user is not logged in, so no request is sent then.
        if (this.owner.gift != null && this.owner.checkLogin()) {
            // State 1 reserves and state 3 receives; any other state, such as 2 or 4 set after a
            // success, makes the click do nothing.
            if (this.owner.gift.state == 1) {
                Logger.logEvent(AnalyticsEvent.GuildGiftOrder);
                GiftApi.getInstance().bookPresidentGift(this.owner.source,
                        this.owner.gift.couponId, this.owner.orderCallback);
            } else if (this.owner.gift.state == 3) {
                Logger.logEvent(AnalyticsEvent.GuildGiftGet);
                GiftApi.getInstance().receivePresidentGift(
                        this.owner.source, this.owner.gift.couponId,
                        this.owner.getCallback);
            }
        }

    }
}
