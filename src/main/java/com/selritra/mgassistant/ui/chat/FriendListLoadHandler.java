/*
 * Fills a FriendListView from a friend-list response. Entries under data.public go into
 * publicAccounts, which backs the public-account header row. Entries under data.friend go into the
 * list adapter as its rows.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListLoadHandler extends JsonCallback {

	final FriendListView owner;

	FriendListLoadHandler(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResult(String result, int statusCode,
			String errorMsg, int rawStatusCode, boolean isCache) {
		// Both collections are emptied before the status is checked. A failed or unparsable
		// response therefore leaves no friends and no public accounts, rather than the previous
		// ones.
		owner.publicAccounts.clear();
		owner.adapter.clear();
		if (statusCode == 0) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObject jsonData = object.optJSONObject("data");
				if (jsonData != null) {
					JSONArray publics = jsonData.optJSONArray("public");
					if (publics != null && publics.length() > 0) {
						for (int i = 0; i < publics.length(); i++) {
							JSONObject obj = publics.optJSONObject(i);
							UserInfo2 friend = new UserInfo2();
							friend.fromJson(obj);
							owner.publicAccounts.add(friend);
						}
					}
					
					JSONArray friends = jsonData.optJSONArray("friend");
					if (friends != null && friends.length() > 0) {
						for (int i = 0; i < friends.length(); i++) {
							JSONObject obj = friends.optJSONObject(i);
							UserInfo2 friend = new UserInfo2();
							friend.fromJson(obj);
							owner.adapter.add(friend);
						}
					}
				}
				
				
				// For example, one public account and three friends give publicAccounts one entry
				// and the adapter three rows below the header.
				owner.adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
