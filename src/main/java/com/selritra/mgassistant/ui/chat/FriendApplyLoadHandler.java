/*
 * Turns a friend-request response into FriendApply entries in FriendApplyView.applies, then
 * refreshes that view's list and empty view. Each element of the data array is read twice: whole
 * into a UserInfo2 for the requesting user, and again for the message, from_uid and status of the
 * request itself.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.ui.FriendApply;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendApplyLoadHandler extends JsonCallback {

	final FriendApplyView owner;

	FriendApplyLoadHandler(FriendApplyView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResult(String result, int statusCode,
			String errorMsg, int rawStatusCode, boolean isCache) {
		// A non-zero status keeps the previous entries, and the list and empty view are still
		// refreshed below.
		if (statusCode == 0) {
			owner.applies.clear();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray dataObj = jsonObject.optJSONArray("data");
				if (dataObj != null && dataObj.length() > 0) {
					for (int i = 0; i < dataObj.length(); i++) {
						JSONObject obj = dataObj.optJSONObject(i);
						FriendApply apply = new FriendApply();
						UserInfo2 friend = new UserInfo2();
						friend.fromJson(obj);
						apply.user = friend;
						String message = obj.optString("message");
						long fromUid = obj.optLong("from_uid");
						int status = obj.optInt("status");
						apply.message = message;
						apply.fromUid = fromUid;
						apply.status = status;
						owner.applies.add(apply);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			// Unlike the gift handlers, there is no setItems call. The adapter was constructed
			// with the applies list, which this method refilled in place.
			owner.adapter.notifyDataSetChanged();
		}
		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
		} else {
			owner.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}

}
