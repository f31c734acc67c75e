/*
 * Turns one page of room members into UserInfo2 items and appends them to the view's shared
 * members list. The footer stays while the server's count exceeds the loaded size. The adapter is
 * attached on the first page and notified on later ones, and the empty or loading views are
 * toggled.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberListCallback extends ResponseCallback {

	final MemberListView memberView;

	MemberListCallback(MemberListView parent) {
		memberView = parent;
	}

	@Override
	public void onResult(int result, JSONObject response) {

		// Runs before the result check, so a failed page still ends the loading state.
		memberView.memberList.finishLoading();
		if (result == 0) {
			JSONObject data = response.optJSONObject("data");
			if(data != null){
				int count = data.optInt("count");
				JSONArray subscriptonArray = data.optJSONArray("users");
				if (subscriptonArray != null && subscriptonArray.length() > 0) {
					for (int i = 0; i < subscriptonArray.length(); i++) {
						UserInfo2 userItem = new UserInfo2();
						ChatUser chatUser = new ChatUser(subscriptonArray.optJSONObject(i));
						userItem.uid = chatUser.id;
						userItem.avatar = chatUser.avatar;
						userItem.type = chatUser.userType;
						userItem.nickname = chatUser.nickName;
						userItem.sex = chatUser.gender;
						memberView.members.add(userItem);
					}
					// Example: with count 75 and 60 loaded, the footer stays for another page;
					// once 75 are loaded it is removed.
					if(count > memberView.members.size()){
						memberView.memberList.addFooter();
					}
					else{
						memberView.memberList.removeFooter();
					}
				}
				else{
					memberView.memberList.removeFooter();
				}
			}

			// The adapter is attached lazily here, after the first result arrives, rather than in
			// show2.
			if (memberView.memberList.getAdapter() == null) {
				memberView.memberList.setAdapter(memberView.adapter);
			} else {
				memberView.adapter.notifyDataSetChanged();
			}
			// The empty view is only shown after a successful reply; failures leave the views as
			// they were.
			if (memberView.adapter.getCount() > 0) {
				memberView.emptyView.setVisibility(View.GONE);
				memberView.loadingView.setVisibility(View.GONE);
			} else {
				memberView.loadingView.setVisibility(View.GONE);
				memberView.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
