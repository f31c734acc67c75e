/*
 * Handles the next page of gift search results that ConvertView.onLoadMore requests from offset
 * records.size(). It appends the parsed GiftItem objects to the same records list that the
 * first-page callback fills. It stops the list's indicators, decides from this page alone whether
 * loading more stays enabled, and then refreshes the list's adapter.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GiftItem;
import com.selritra.util.DateTimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ConvertMorePageCallback extends ApiCallback {
    final ConvertView owner;

    ConvertMorePageCallback(ConvertView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String error, int status,
                     boolean cancelled) {
        owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();
        if (code == 0) {
            if (json != null) {
                try {

                    JSONArray arr = json.optJSONArray("data");
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            GiftItem item = new GiftItem(arr.optJSONObject(i));
                            owner.records.add(item);
                        }

                        // The test uses this page's length, not the total. For example, 25 records
                        // after a page of 5 turns loading off.
                        if (arr.length() >= ConvertView.PAGE_SIZE) {
                            owner.listView.setPullLoadEnable(true);
                            owner.listView.setAutoLoadEnable(true);
                        } else {
                            owner.listView.setPullLoadEnable(false);
                            owner.listView.setAutoLoadEnable(false);
                        }
                    } else {
                        owner.listView.setPullLoadEnable(false);
                        owner.listView.setAutoLoadEnable(false);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // owner.adapter is already set by show2 or by the first-page callback, because load-more
        // is only enabled after those have run.
        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }

        return false;
    }
}
