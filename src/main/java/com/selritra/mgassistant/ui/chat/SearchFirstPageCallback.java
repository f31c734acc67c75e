/*
 * Applies the response to a first-page search in FloatAddFriendView. The shared accounts list is
 * cleared, refilled from the "accounts" array under "data", and the list, loading and empty views
 * are then set to match. A non-zero code or unparsable JSON leaves the list empty, so the empty
 * view shows.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchFirstPageCallback extends JsonCallback {
    final FloatAddFriendView view;

    SearchFirstPageCallback(FloatAddFriendView view) {
        this.view = view;
    }

    @Override
    public boolean onResult(String response, int code, String errorMessage,
                                   int totalSize, boolean isBuffered) {

        // Ends the list's loading state before any parsing, so it is reset even when the response
        // fails.
        view.userList.finishLoading();

        // Cleared before the code is checked, so an error result replaces earlier rows instead of
        // keeping them.
        view.accounts.clear();
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                json = json.optJSONObject("data");
                if (json == null) {
                    // A missing "data" is treated as an empty page, so the normal display
                    // update below still runs.
                    json = new JSONObject();
                }
                int totalPage = json.optInt("pages");
                // With page 1 and "pages" 3 the footer is added so onLoadMore can fetch page 2; a
                // missing "pages" reads as 0 and removes it.
                if (totalPage > view.page) {
                    view.userList.addFooter();
                } else {
                    view.userList.removeFooter();
                }

                JSONArray list = json.optJSONArray("accounts");
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        UserInfo2 f = new UserInfo2();
                        f.fromJson(list.optJSONObject(i));
                        view.accounts.add(f);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The first response attaches the adapter; later ones only refresh it, since the adapter
        // was built around the same accounts list.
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
