/*
 * Handles the first page of the gift search that ConvertView requests on show, refresh and retry,
 * and replaces ConvertView.records with the returned items. After stopping the list's refresh and
 * load-more indicators, it parses the data array into GiftItem objects and enables paging only
 * when a full page came back. It then attaches or notifies the shared adapter and shows either the
 * list or the empty view.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.mgassistant.adapter.ConvertGiftAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GiftItem;
import com.selritra.util.DateTimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ConvertFirstPageCallback extends ApiCallback {
    final ConvertView owner;

    ConvertFirstPageCallback(ConvertView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String error, int status,
                     boolean cancelled) {
        owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
        owner.listView.stopRefresh(new int[0]);
        owner.listView.stopLoadMore();

        if (code == 0) {
            // Records are cleared only on code 0. After a failed request the old items stay and
            // are shown again below.
            owner.records.clear();
            if (json != null) {
                try {

                    JSONArray arr = json.optJSONArray("data");
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            GiftItem item = new GiftItem(arr.optJSONObject(i));
                            owner.records.add(item);
                        }

                        // A full page of PAGE_SIZE (10) or more items suggests more exist, so pull
                        // and auto load-more are switched on. For example, 7 items turns them off.
                        // An empty or missing array leaves the earlier flags unchanged.
                        if (owner.records.size() >= ConvertView.PAGE_SIZE) {
                            owner.listView.setPullLoadEnable(true);
                            owner.listView.setAutoLoadEnable(true);
                        } else {
                            owner.listView.setPullLoadEnable(false);
                            owner.listView.setAutoLoadEnable(false);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // update gift list
        if (owner.adapter == null) {
            owner.adapter = new ConvertGiftAdapter();
            owner.adapter.setItems(owner.records);
        }

        // The adapter is attached on first use. After that, the adapter is only told that its data
        // changed.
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
