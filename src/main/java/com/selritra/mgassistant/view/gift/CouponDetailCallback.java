/*
 * Handles the coupon detail reply requested in GiftBagInfoView2.show2: it replaces the page's
 * coupon with one parsed from the reply's data and redraws the page.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class CouponDetailCallback extends ApiCallback
{

    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
        boolean result = false;
        // Any other reply keeps the coupon already shown and returns false.
        if(response != null && cmdId == 0)
        {
            JSONObject data = response.optJSONObject("data");
            if(data != null)
            {
                // Replacing the object drops any local changes to the old one, such as a shortened
                // name or a state set by an earlier reply.
                outer.gift = new Coupon(data);
                outer.updateViews();
                result = true;
            }
        }
        return result;
    }

    final GiftBagInfoView2 outer;

    CouponDetailCallback(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }
}
