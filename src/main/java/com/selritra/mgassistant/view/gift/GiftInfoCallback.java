/*
 * Handles a gift-detail response. On errcode 0 with a data object, it replaces the owning view's
 * Coupon, rebinds the screen and returns true. Any other response leaves the view unchanged and
 * returns false.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class GiftInfoCallback extends ApiCallback {
    final GiftBagInfoView owner;

    GiftInfoCallback(GiftBagInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int errcode, String errmsg, int type, boolean synsData) {
        if (json != null && errcode == 0) {
            json = json.optJSONObject("data");
            if (json != null) {

                owner.gift = new Coupon(json);
                owner.bindGift();
                return true;
            }
        }
        return false;
    }
}
