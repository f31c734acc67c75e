/*
 * Handles the gift details reply requested by PresidentGiftInfoView.show2, replacing the view's
 * Coupon with the fresh one and binding it again.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class PresidentGiftInfoCallback extends ApiCallback {
    final PresidentGiftInfoView owner;

    PresidentGiftInfoCallback(PresidentGiftInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject jo, int code, String msg, int taskOrder,
            boolean fromCache) {
        boolean result = false;
        if (jo != null && code == 0) {
            // Without a "data" object, or with a nonzero code, the gift and its views keep their
            // earlier contents and false is returned.
            JSONObject data = jo.optJSONObject("data");
            if (data != null) {
                this.owner.gift = new Coupon(data);
                this.owner.bindGiftInfo();
                result = true;
            }
        }

        return result;
    }
}
