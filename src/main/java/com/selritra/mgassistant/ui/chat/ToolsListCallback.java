/*
 * Fills FloatToolsView's items with one AppInfo for each entry of the response's "data" array,
 * each built with the view's title, then refreshes the list and hides the progress view. Only code
 * 0 is handled; any other code leaves items and every view as they were. Items are cleared before
 * parsing, so bad JSON ends in an empty list and the empty view.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.log.AppLog;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ToolsListCallback extends JsonCallback {
    final FloatToolsView view;

    ToolsListCallback(FloatToolsView view) {
        this.view = view;
    }

    @Override
    public boolean onResponse(String response, int code,
                                   String errorMessage, int totalSize, boolean isBuffered) {

        // The raw response is logged before the code is checked, so failed responses are logged
        // too.
        AppLog.d("FloatToolsView", response);

        if (code == 0) {
            view.items.clear();
            try {
                JSONObject json = new JSONObject(response);

                JSONArray list = json.optJSONArray("data");
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject obj = list.optJSONObject(i);
                        AppInfo tool = new AppInfo(obj, view.title);
                        view.items.add(tool);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // show2 already set the adapter, so usually the else branch runs: it rebinds the
            // list and refreshes.
            if (view.listView.getAdapter() == null) {
                view.listView.setAdapter(view.adapter);
            } else {
                view.adapter.setTools(view.items);
                view.adapter.notifyDataSetChanged();
            }

            // The progress view is hidden on both branches; only the empty view depends on the
            // adapter's count.
            if (view.adapter.getCount() > 0) {
                view.emptyView.setVisibility(View.GONE);
                view.progressView.setVisibility(View.GONE);
            } else {
                view.progressView.setVisibility(View.GONE);
                view.emptyView.setVisibility(View.VISIBLE);
            }

        }
        return false;
    }
}
