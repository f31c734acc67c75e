package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.log.AppLog;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.Tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ToolsListCallback extends StringResponseHandler {
    final FloatToolsView view;

    ToolsListCallback(FloatToolsView view) {
        this.view = view;
    }

    @Override
    public boolean onStringSuccess(String response, int code,
                                   String errorMessage, int totalSize, boolean isBuffered) {

        AppLog.d("FloatToolsView", response);

        if (code == 0) {
            // The list is cleared before parsing, so a JSON error leaves it partly filled or
            // empty, and it is still shown below.
            view.tools.clear();
            try {
                JSONObject json = new JSONObject(response);

                JSONArray list = json.optJSONArray("data");
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject obj = list.optJSONObject(i);
                        Tool tool = new Tool(obj, i);
                        view.tools.add(tool);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // onStart already set the adapter, so usually the else branch runs: it rebinds the
            // list and refreshes.
            if (view.toolsList.getAdapter() == null) {
                view.toolsList.setAdapter(view.toolsAdapter);
            } else {
                view.toolsAdapter.setTools(view.tools);
                view.toolsAdapter.notifyDataSetChanged();
            }

            // Non-zero codes skip all of this, leaving the loading view visible.
            if (view.toolsAdapter.getCount() > 0) {
                view.emptyView.setVisibility(View.GONE);
                view.loadingView.setVisibility(View.GONE);
            } else {
                view.loadingView.setVisibility(View.GONE);
                view.emptyView.setVisibility(View.VISIBLE);
            }

        }
        return false;
    }
}
