package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.service.api.GiftApi;

/**
 * Requests a taohao code for the coupon once the login check passes. The reply goes to
 * TaohaoCodeDealDialogCallback.
 */
class TaohaoClickListener implements android.view.View.OnClickListener
{
    final GiftBagInfoView2 outer;

    TaohaoClickListener(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.gift != null && outer.checkLogin())
        {
            Logger.logEvent(AnalyticsEvent.GiftGet, "taohao");
            GiftApi.getInstance().exchangeGift(outer.gift.couponId, outer.taohaoCallback);
        }
    }
}
