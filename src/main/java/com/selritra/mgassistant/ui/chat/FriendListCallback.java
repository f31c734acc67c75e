/*
 * Handles each page of members that AddFriendView requests. On state 0 it turns every entry of
 * data.users into a UserInfo2 and appends it to the owner's friends list. It then shows the list
 * footer only while the reported count is larger than the number loaded so far. The first
 * successful page attaches the adapter, and later pages only notify it.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendListCallback extends ResponseCallback {

	final AddFriendView owner;
	
	FriendListCallback(AddFriendView _owner) {
		owner = _owner;
	}
	
	@Override
	public void onResult(int state, JSONObject result) {
		// Loading is finished before the state check, so a failed request also takes the list out
		// of its loading state.
		owner.friendList.finishLoading();
		if (state == 0) {
			JSONObject data = result.optJSONObject("data");
			if (data != null) {
				int count = data.optInt("count");
				JSONArray friendArray = data.optJSONArray("users");
				if (friendArray != null && friendArray.length() > 0) {
					for (int i=0; i<friendArray.length();i++) {
						UserInfo2 friend = new UserInfo2();
						ChatUser sender = new ChatUser(friendArray.optJSONObject(i));
						friend.uid = sender.id;
						friend.avatar = sender.avatar;
						friend.type = sender.userType;
						friend.nickname = sender.nickName;
						owner.friends.add(friend);
					}
					// Example: count 45 with 30 loaded keeps the footer, and the next page of 15
					// brings the total to 45, so the footer is removed.
					if (count > owner.friends.size()) {
						owner.friendList.addFooter();
					} else {
						owner.friendList.removeFooter();
					}
				} else {
					owner.friendList.removeFooter();
				}
			}
			if (owner.friendList.getAdapter() == null) {
				owner.friendList.setAdapter(owner.friendAdapter);
			} else {
				owner.friendAdapter.notifyDataSetChanged();
			}
		}
	}
}
