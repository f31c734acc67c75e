/*
 * Click handler for the gift page's main action button. Once the page has a coupon and the login
 * check passes, it books or receives the coupon according to its state, logging an analytics event
 * first. Replies go to the page's subscribeResultCallback or getGiftCallback.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.service.api.GiftApi;

class BookOrReceiveGiftClickListener implements View.OnClickListener
{
    final GiftBagInfoView2 outer;

    BookOrReceiveGiftClickListener(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    @Override
    public void onClick(View v)
    {
        // When checkLogin fails it shows a login prompt itself, so nothing more is done here.
        if (outer.gift != null && outer.checkLogin())
        {
            // Only states 1 and 3 send a request; in any other state the click does nothing.
            switch (outer.gift.state)
            {
                case 1:
                {
                    Logger.logEvent(AnalyticsEvent.GiftOrder);
                    GiftApi.getInstance().bookGift(outer.gift.couponId, outer.subscribeResultCallback);
                    break;
                }
                case 3:
                {
                    Logger.logEvent(AnalyticsEvent.GiftGet, "lingqu");
                    GiftApi.getInstance().receiveGift(outer.gift.couponId, 0, 1, outer.getGiftCallback);
                    break;
                }
            }
        }
    }
}
