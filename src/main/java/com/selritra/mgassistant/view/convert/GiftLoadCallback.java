/*
 * Fills ConvertGiftView's related-gift section from a list of Coupon objects. extraLayout is shown
 * once at least one coupon has been parsed, and hidden on an error, a null body or an empty array.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftLoadCallback extends ApiCallback {

    final ConvertGiftView owner;

    GiftLoadCallback(ConvertGiftView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int status, boolean cancelled) {
        if (code == 0 && json != null) {
            // The old items are cleared only on success, before parsing.
            owner.items.clear();

            JSONArray array = json.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    Coupon item = new Coupon(array.optJSONObject(i));
                    owner.items.add(item);
                    // Binding runs after each coupon is added, so the section is rebound once per
                    // coupon with the list so far; three coupons bind three times.
                    owner.relatedGifts.bindGifts(owner.getContext(), owner.items);
                    owner.extraLayout.setVisibility(View.VISIBLE);
                }
            } else {
                owner.extraLayout.setVisibility(View.GONE);
            }

        } else {
            owner.extraLayout.setVisibility(View.GONE);
        }

        return false;
    }
}
