/*
 * Handles a gift list response. It ends the list's refresh and load-more states, appends the
 * parsed coupons to GiftPackageView.giftList, turns paging on or off by page size, and then
 * attaches or refreshes the adapter. It reads and writes GiftPackageView's listView, giftList,
 * footerView, footerAdded and adapter directly, so those fields must be set before a request using
 * this callback returns.
 */
package com.selritra.mgassistant.home;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListNextPageCallback extends JsonCallback {
    final GiftPackageView giftPackageView;

    GiftListNextPageCallback(GiftPackageView giftPackageView) {
        this.giftPackageView = giftPackageView;
    }

    @Override
    public boolean onResponse(String result, int errorCode, String msg, int cost, boolean cache) {
        // Both loading states are stopped first, even on an error code, so the list never stays in
        // a loading state.
        this.giftPackageView.listView.stopRefresh();
        this.giftPackageView.listView.stopLoadMore(new int[0]);
        if (errorCode == 0) {
            try {
                // Malformed JSON throws here and is caught below. A missing data object leaves
                // both the list contents and the paging state unchanged.
                JSONObject data = new JSONObject(result).optJSONObject("data");
                if (data != null) {
                    JSONArray array = data.optJSONArray("list");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            Coupon coupon = new Coupon(array.optJSONObject(i));
                            this.giftPackageView.giftList.add(coupon);
                        }
                    }
                    // a full page of 30 items means more may follow
                    if (array != null && array.length() >= 30) {
                        this.giftPackageView.listView.setPullLoadEnable(true);
                        this.giftPackageView.listView.setAutoLoadEnable(true);
                        if (this.giftPackageView.footerAdded) {
                            this.giftPackageView.listView.removeFooterView(this.giftPackageView.footerView);
                            this.giftPackageView.footerAdded = false;
                        }
                    } else {
                        this.giftPackageView.listView.setPullLoadEnable(false);
                        this.giftPackageView.listView.setAutoLoadEnable(false);
                        if (!this.giftPackageView.footerAdded) {
                            this.giftPackageView.listView.addFooterView(this.giftPackageView.footerView, null, false);
                            this.giftPackageView.footerAdded = true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs on every outcome. The first response attaches the adapter, and later responses only
        // notify it.
        if (this.giftPackageView.listView.getAdapter() == null) {
            this.giftPackageView.listView.setAdapter(this.giftPackageView.adapter);
        } else {
            this.giftPackageView.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
