/*
 * Applies a later-page search response in FloatAddFriendView by appending the "accounts" entries
 * to the shared list and refreshing the adapter. Unlike the first-page callback it never clears
 * the list or changes the loading and empty views, so a failed page leaves the earlier rows in
 * place.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchNextPageCallback extends JsonCallback {

    final FloatAddFriendView view;

    SearchNextPageCallback(FloatAddFriendView view) {
        this.view = view;
    }

    @Override
    public boolean onResult(String response, int code, String errorMessage,
                                   int totalSize, boolean isBuffered) {

        view.userList.finishLoading();

        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                json = json.optJSONObject("data");
                if (json == null) {
                    // A response without "data" returns here, before the footer update and the
                    // adapter refresh below.
                    return false;
                }
                int totalPage = json.optInt("pages");
                // view.page already holds this page's number; on page 3 of 3 the footer is removed
                // and no further loads are offered.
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

        if (view.userList.getAdapter() == null) {
            view.userList.setAdapter(view.accountAdapter);
        } else {
            view.accountAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
