/*
 * Shared by FriendListPage's first request and every load-more. Each response therefore adds to
 * what earlier ones gathered instead of replacing it.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.SenderInfo;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns one page of users into UserInfo2 objects, appends them to the page's list, updates load-more
 * and attaches the adapter on the first successful result.
 */
class FriendPageLoadCallback extends ResponseCallback {

	final FriendListPage page;

	FriendPageLoadCallback(FriendListPage page) {
		this.page = page;
	}

	@Override
	public void onResult(int errno, JSONObject jResult) {
		// Runs before the errno check, so loading is finished on failed results too.
		page.friendList.finishLoading();
		if (errno == 0) {
			JSONObject obj = jResult.optJSONObject("data");
			if (obj != null) {
				// count is the server-side total, compared below with how many items are now held.
				int total = obj.optInt("count");
				JSONArray userList = obj.optJSONArray("users");
				if (userList != null && userList.length() > 0) {
					JSONObject jFriend;
					for (int i = 0; i < userList.length(); i++) {
						jFriend = userList.optJSONObject(i);
						UserInfo2 friend = new UserInfo2();
						// SenderInfo parses each user object, and its id, avatar, type and
						// nickname are copied into the UserInfo2.
						SenderInfo senderInfo = new SenderInfo(jFriend);
						friend.uid = senderInfo.userId;
						friend.avatar = senderInfo.avatar;
						friend.type = senderInfo.userType;
						friend.nickname = senderInfo.nickName;
						page.friends.add(friend);
					}
					// more pages remain on the server
					if (total > page.friends.size()) {
						// Example: with count 45, the first page of 30 leaves 45 > 30 and adds the
						// footer; after the next 15 arrive, 45 > 45 fails and the footer is
						// removed.
						page.friendList.addFooter();
					} else {
						page.friendList.removeFooter();
					}
				} else {
					// A missing or empty users array removes the footer whatever count says.
					page.friendList.removeFooter();
				}
			}
			// The adapter is attached on the first errno-0 result, even when the data object is
			// missing; later results only notify it.
			if (page.friendList.getAdapter() == null) {
				page.friendList.setAdapter(page.adapter);
			} else
				page.adapter.notifyDataSetChanged();
		}
	}

}
