/*
 * Handles the first page of the user's exchange records for ConvertRecordView, requested on show,
 * pull-to-refresh and retry. It stops the list's refresh and load-more indicators, and on code 0
 * replaces records with the parsed GiftItem objects. Load-more is turned on only when ten or more
 * items came back. It then attaches or notifies the adapter and shows either the list or the empty
 * view.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GiftItem;
import com.selritra.util.DateTimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordFirstPageCallback extends ApiCallback {

    final ConvertRecordView owner;

    RecordFirstPageCallback(ConvertRecordView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String error, int status,
                     boolean cancelled) {
        owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        if (code == 0) {
            // Records are cleared only on success, so a failed refresh keeps showing the earlier
            // records.
            owner.records.clear();
            if (json != null) {
                try {

                    JSONArray arr = json.optJSONArray("data");
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            GiftItem item = new GiftItem(arr.optJSONObject(i));
                            owner.records.add(item);
                        }

                        // The 10 matches the page size that ConvertRecordView requests; for
                        // example, 4 records disables further loading. An empty array leaves the
                        // flags unchanged.
                        if (owner.records.size() >= 10) {
                            owner.listView.setPullLoadEnable(true);
                            owner.listView.setAutoLoadEnable(true);
                        } else {
                            owner.listView.setPullLoadEnable(false);
                            owner.listView.setAutoLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // The adapter normally already exists from show2. This creates it otherwise.
        if (owner.adapter == null) {
            owner.adapter = new ConvertRecordAdapter(owner);
            owner.adapter.setItems(owner.records);
        }

        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }

        owner.loadingView.setVisibility(View.GONE);
        // With no records, including after a failed first request, the empty view replaces the
        // list.
        if (owner.records.size() > 0) {
            owner.emptyView.setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
        } else {
            owner.listView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
        }
        return false;
    }

}
