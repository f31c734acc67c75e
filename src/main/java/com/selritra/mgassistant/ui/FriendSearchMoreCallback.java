/*
 * Handles the response for a further page of friend search results. It ends the list's loading
 * state, then appends the parsed accounts to the search view's shared results. It shows or removes
 * the load-more footer by comparing the reported page count with the view's current page, then
 * attaches or refreshes the adapter. Unlike FriendSearchResultCallback, it keeps earlier results.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendSearchMoreCallback extends StringResponseHandler {
    
    final AddFriendView searchView;

    FriendSearchMoreCallback(AddFriendView searchView) {
        this.searchView = searchView;
    }


    @Override
    public boolean onStringSuccess(String responseString, int statusCode,
                    String statusReason, int totalCount, boolean cache) {

        this.searchView.resultList.finishLoading();

        if (statusCode == 0) {

            try {
                JSONObject object = new JSONObject(responseString);
                JSONObject dataObject = object.optJSONObject("data");
                // A missing data object returns at once, before the adapter is attached or
                // refreshed.
                if (dataObject == null) {
                    return false;
                }
                // For example, pages 3 with page 2 keeps the footer, while pages 2 with page 2, or
                // a missing pages field read as 0, removes it.
                if (dataObject.optInt("pages") > this.searchView.page) {
                    this.searchView.resultList.addFooter();
                } else {
                    this.searchView.resultList.removeFooter();
                }
                JSONArray array = dataObject.optJSONArray("accounts");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        UserInfo2 friend = new UserInfo2();
                        friend.fromJson(array.optJSONObject(i));
                        this.searchView.results.add(friend);
                    }
                }

            } catch (JSONException e) {
                // A malformed response is only logged, and the list is still refreshed below with
                // whatever results it already held.
                e.printStackTrace();
            }
        }
        if (this.searchView.resultList.getAdapter() == null) {
            this.searchView.resultList.setAdapter(this.searchView.resultAdapter);
        } else {
            this.searchView.resultAdapter.notifyDataSetChanged();
        }

        return false;
    }
}
