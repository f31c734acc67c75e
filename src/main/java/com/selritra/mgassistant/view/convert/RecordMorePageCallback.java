/*
 * Appends the next page of exchange records to ConvertRecordView.records after onLoadMore asks
 * from offset records.size(). It stops the list's indicators and keeps loading enabled only if
 * this page alone held ten items. It then refreshes the adapter, and on an error the records are
 * left unchanged.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GiftItem;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordMorePageCallback extends ApiCallback {

    final ConvertRecordView owner;

    RecordMorePageCallback(ConvertRecordView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String error, int status,
                     boolean cancelled) {

        // Unlike the first-page callback, this one does not update the list's refresh time.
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

                        // The decision uses this page's length, not the total. For example, a page
                        // of 10 bringing the total to 30 keeps loading on, while a page of 3 turns
                        // it off.
                        if (arr.length() >= 10) {
                            owner.listView.setPullLoadEnable(true);
                            owner.listView.setAutoLoadEnable(true);
                        } else {
                            owner.listView.setPullLoadEnable(false);
                            owner.listView.setAutoLoadEnable(false);
                        }
                    } else {
                        // An empty or missing page is taken as the end of the list.
                        owner.listView.setPullLoadEnable(false);
                        owner.listView.setAutoLoadEnable(false);
                    }
                } catch (Exception e) {
                }
            }
        }

        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }

        return false;
    }
}
