/*
 * Parses the friend-list reply into FriendsListView's two lists. Entries under "public" go
 * unsorted into friends; entries under "friend" become ContactItems with a section key in
 * sortedFriends. The handler then asks the owner to build the list and swaps the loading view for
 * the side bar. Error codes show the empty state instead.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.HtmlEntities;
import com.selritra.util.PinyinInitials;
import com.selritra.util.ToastUtil;

class FriendListHandler extends JsonCallback {
	final FriendsListView owner;
	
	FriendListHandler(FriendsListView owner){
		this.owner=owner;
	}
	
	@Override
	public boolean onResponse(String body, int code, String message, int requestId,
					 boolean isCache) {
		// Both lists are cleared before the code is checked, so a failed reply also empties
		// whatever was shown before.
		this.owner.friends.clear();
		this.owner.sortedFriends.clear();
		if (code == 0) {
			try {
				JSONObject jsonObject = new JSONObject(body);
				JSONObject dataObject = jsonObject.optJSONObject("data");
				if (dataObject != null) {
					JSONArray pArray = dataObject.optJSONArray("public");
					if (pArray != null && pArray.length() > 0) {
						for (int i = 0; i < pArray.length(); ++i) {
							UserInfo2 userInfo = new UserInfo2();
							userInfo.fromJson(pArray.optJSONObject(i));
							this.owner.friends.add(userInfo);
						}
					}
					JSONArray fArray = dataObject.optJSONArray("friend");
					if (fArray != null && fArray.length() > 0) {
						for (int i = 0; i < fArray.length(); ++i) {
							UserInfo2 userInfo = new UserInfo2();
							userInfo.fromJson(fArray.optJSONObject(i));
							ContactItem contactItem = new ContactItem(userInfo);
							// The key is PinyinInitials' initial for the nickname, upper-cased. An
							// empty key, or one whose first character is not a Latin letter,
							// becomes "#"; for example, a nickname starting with a digit.
							String initial=PinyinInitials.getInstance().getInitial(userInfo.nickname);
							contactItem.sectionKey =initial.toUpperCase();
							if (HtmlEntities.isEmptyOrNull(contactItem.sectionKey)) {
								contactItem.sectionKey = "#";
							} else {
								char s = contactItem.sectionKey.charAt(0);
								if(!(s >= 'a' && s <= 'z' || s >= 'A' && s <= 'Z')){
									contactItem.sectionKey = "#";
								}
							}

							this.owner.sortedFriends.add(contactItem);
						}
					}
				}
				// This also runs when data is missing, giving an empty list; a JSON parse error
				// skips it and leaves the loading view on screen.
				this.owner.setupFriendList();
				this.owner.loadingView.setVisibility(View.GONE);
				this.owner.sideBar.setVisibility(View.VISIBLE);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Only code -1 shows the server message as a toast; both branches show the empty
			// state.
			if (code == -1) {
				ToastUtil.show(message);
				this.owner.showEmptyState();
			} else {
				this.owner.showEmptyState();
			}
		}
		return false;
	}
}
