/*
 * Turns the friend request list response into FriendApplyView's shared list and then refreshes the
 * page. On status 0 it clears friendApplies and rebuilds it from the "data" array, each entry
 * giving a UserInfo2 plus the message, from_uid and status fields. Whatever the status, it then
 * hides the loading view, attaches or refreshes the adapter, and shows the empty view only when
 * the adapter has no rows.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

class FriendApplyLoadHandler extends JsonCallback {

    final FriendApplyView owner;

    FriendApplyLoadHandler(FriendApplyView argCtx) {
        owner = argCtx;
    }

    @Override
    public boolean onResponse(String body, int statusCode, String errorText,
                              int extraCode, boolean shouldSendByHttps) {
        if (statusCode == 0) {
            // Cleared before parsing, so a response that fails to parse leaves the list empty
            // rather than stale; on a non-zero status the previous entries stay.
            owner.friendApplies.clear();
            try {
                JSONObject result = new JSONObject(body);
                JSONArray applies = result.optJSONArray("data");
                if (applies != null && applies.length() > 0) {
                    for (int i = 0; i < applies.length(); i++) {
                        JSONObject item = applies.optJSONObject(i);
                        FriendApplyItem cellItem = new FriendApplyItem();
                        UserInfo2 user = new UserInfo2();
                        // The same JSON object supplies both the user fields and the request
                        // fields read below.
                        user.fromJson(item);

                        cellItem.user = user;
                        cellItem.message = item.optString("message");
                        cellItem.fromUid = item.optLong("from_uid");
                        cellItem.status = item.optInt("status");

                        owner.friendApplies.add(cellItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        owner.loadingView.setVisibility(View.GONE);
        // show2 builds the adapter around this same list object, so attaching it once and
        // notifying afterwards is enough to show the rebuilt list.
        if (owner.listView.getAdapter() == null) {
            owner.listView.setAdapter(owner.applyAdapter);
        } else {
            owner.applyAdapter.notifyDataSetChanged();
        }

        if (owner.applyAdapter.getCount() > 0) {
            owner.emptyView.setVisibility(View.GONE);
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
        return false;
    }

}
