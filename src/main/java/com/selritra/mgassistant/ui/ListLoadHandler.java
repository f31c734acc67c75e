/*
 * Handles one page of the gift package search for GiftPackageSearchView. It stops the list's
 * refresh and load-more indicators, appends each entry of data.list as a Coupon to owner.dataList
 * on status 0, and enables pull-to-load-more only when the page held at least 30 entries. It then
 * attaches the adapter on the first response or notifies it on later ones.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.Coupon;

class ListLoadHandler extends JsonCallback {

    final GiftPackageSearchView owner;

    ListLoadHandler(GiftPackageSearchView argCtx) {
        owner = argCtx;
    }

    @Override
    public boolean onResponse(String body, int statusCode, String errorText,
                              int extraCode, boolean shouldSendByHttps) {
        // Stopped before parsing, so the indicators end even when the request fails or the body
        // does not parse.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore(new int[0]);
        if (statusCode == 0) {
            try {
                JSONObject result = new JSONObject(body);
                JSONObject dataObj = result.optJSONObject("data");
                if (dataObj != null) {
                    final JSONArray packages = dataObj.optJSONArray("list");
                    Coupon pkg;
                    if (packages != null && packages.length() > 0) {
                        for (int i = 0; i < packages.length(); i++) {
                            pkg = new Coupon(packages.optJSONObject(i));
                            // Items are only appended here, so starting a fresh search means
                            // emptying dataList before the request.
                            owner.dataList.add(pkg);
                        }
                    }

                    // Example: a page of 30 or more entries keeps load-more on, 12 entries turn it
                    // off; a response without "data" leaves the setting unchanged.
                    if (packages != null && packages.length() >= 30) {
                        owner.listView.setPullLoadEnable(true);
                    } else {
                        owner.listView.setPullLoadEnable(false);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (owner.listView.getAdapter() == null) {
            // The adapter gets dataList only on the first attach; later pages grow that same list
            // and just notify.
            owner.adapter.setItems(owner.dataList);
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }
        return false;
    }

}
