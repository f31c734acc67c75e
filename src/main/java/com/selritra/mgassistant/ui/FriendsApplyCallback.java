/*
 * Parses the friend-request list response into FriendApply entries in the shared applies list of
 * FriendsApplyView. It then refreshes or attaches the view's adapter and shows the empty panel
 * when nothing is listed.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

class FriendsApplyCallback extends JsonCallback {
	final FriendsApplyView applyView;
	FriendsApplyCallback(FriendsApplyView applyView) {
		this.applyView = applyView;
	}
	@Override
	public boolean onResult(String response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		if (errcode == 0) {
			// applies is the same list FriendApplyAdapter was built with, so clearing and
			// refilling it changes what the adapter shows. On a nonzero errcode the old entries
			// stay.
			this.applyView.applies.clear();
			try {
				JSONObject json = new JSONObject(response);
				JSONArray dataArray = json.optJSONArray("data");
				if (dataArray != null && dataArray.length() > 0) {
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject item = dataArray.optJSONObject(i);
						FriendApply applyItem = new FriendApply();
						UserInfo2 friend = new UserInfo2();
						// The same JSON item feeds both UserInfo2.fromJson and the request fields.
						// A missing from_uid or status reads as 0, and a missing message as an
						// empty string.
						friend.fromJson(item);
						applyItem.user = friend;
						String message = item.optString("message");
						long fromUid = item.optLong("from_uid");
						int status = item.optInt("status");
						applyItem.message = message;
						applyItem.fromUid = fromUid;
						applyItem.status = status;
						this.applyView.applies.add(applyItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// With no adapter attached yet, it is attached here; otherwise the attached one is told
		// that the shared list changed.
		if (this.applyView.applyList.getAdapter() == null) {
			this.applyView.applyList.setAdapter(this.applyView.applyAdapter);
		} else {
			this.applyView.applyAdapter.notifyDataSetChanged();
		}

		if (this.applyView.applyAdapter.getCount() > 0) {
			this.applyView.emptyView.setVisibility(View.GONE);
		} else {
			this.applyView.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
