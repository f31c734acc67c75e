package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.Friend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchFirstPageCallback extends StringResponseHandler {
    final FloatAddFriendView view;

    SearchFirstPageCallback(FloatAddFriendView view) {
        this.view = view;
    }

    @Override
    public boolean onStringSuccess(String response, int code, String errorMessage,
                                   int totalSize, boolean isBuffered) {

        // Runs for any code: loading stops and results are cleared first, so a failed search shows
        // the empty view.
        view.userList.stopLoading();

        view.accounts.clear();
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                json = json.optJSONObject("data");
                if (json == null) {
                    // A missing "data" returns here, leaving the list cleared and the loading view
                    // still showing.
                    return false;
                }
                int totalPage = json.optInt("pages");
                // Load-more is offered only while the server's page count exceeds the current
                // page; for example, pages 3 at page 1 shows it.
                if (totalPage > view.page) {
                    view.userList.showLoadMore();
                } else {
                    view.userList.hideLoadMore();
                }

                JSONArray list = json.optJSONArray("accounts");
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        Friend f = new Friend();
                        f.parse(list.optJSONObject(i));
                        view.accounts.add(f);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The first search attaches the adapter; later searches only notify it.
        if (view.userList.getAdapter() == null) {
            view.userList.setAdapter(view.accountAdapter);
        } else {
            view.accountAdapter.notifyDataSetChanged();
        }

        view.loadingView.setVisibility(View.GONE);
        view.userList.setVisibility(View.VISIBLE);

        if (view.accountAdapter.getCount() > 0) {
            view.emptyView.setVisibility(View.GONE);
        } else {
            view.emptyView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
