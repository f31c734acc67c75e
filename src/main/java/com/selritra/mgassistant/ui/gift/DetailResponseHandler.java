/*
 * Replaces the panel's gift with a Coupon built from a successful detail reply, redraws the panel,
 * and returns true only in that case. Failed replies and replies without data leave the old gift
 * and view untouched and show no message.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONObject;

/**
 * 描述: 礼包详情回调
 */
class DetailResponseHandler extends ApiCallback {
    final GiftBagInfoView panel;

    DetailResponseHandler(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public boolean onResponse(JSONObject obj, int requestId, String error,
                          int statusCode, boolean isFromCache) {
        if (obj != null && requestId == 0) {
            JSONObject couponObj = obj.optJSONObject("data");
            if (couponObj != null) {
                panel.gift = new Coupon(couponObj);
                panel.showGiftInfo();
                return true;
            }
        }
        return false;
    }
}
