/*
 * Handles the response for a new friend search. It ends the list's loading state, replaces the
 * search view's results with the parsed accounts and sets the load-more footer from the reported
 * page count. It then attaches or refreshes the adapter, swaps the loading view for the list, and
 * shows the empty view when the adapter has no rows.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendSearchResultCallback extends StringResponseHandler {
    
    final AddFriendView searchView;

    FriendSearchResultCallback(AddFriendView searchView) {
        this.searchView = searchView;
    }


    @Override
    public boolean onStringSuccess(String responseString, int statusCode,
                    String statusReason, int totalCount, boolean cache) {

        this.searchView.resultList.finishLoading();

        // Clearing before the status check means a search that returns a non-zero status ends with
        // an empty list and the empty view shown.
        this.searchView.results.clear();
        if (statusCode == 0) {

            try {
                JSONObject object = new JSONObject(responseString);
                JSONObject dataObject = object.optJSONObject("data");
                if (dataObject == null) {
                    // A missing data object is treated as empty: pages reads as 0, so the footer
                    // is removed and no accounts are added.
                    dataObject = new JSONObject();
                }
                // For example, pages 5 with page 1 adds the footer, and pages 1 with page 1
                // removes it.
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
                e.printStackTrace();
            }
        }
        if (this.searchView.resultList.getAdapter() == null) {
            this.searchView.resultList.setAdapter(this.searchView.resultAdapter);
        } else {
            this.searchView.resultAdapter.notifyDataSetChanged();
        }

        this.searchView.loadingView.setVisibility(View.GONE);
        this.searchView.resultList.setVisibility(View.VISIBLE);

        // Emptiness is judged from the adapter's count after the refresh above.
        if (this.searchView.resultAdapter.getCount() > 0) {
            this.searchView.emptyView.setVisibility(View.GONE);
        } else {
            this.searchView.emptyView.setVisibility(View.VISIBLE);
        }

        return false;
    }
}
