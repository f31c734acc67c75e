/*
 * Parses the friend-list reply for the friend picker: on retCode 0 it builds one ContactItem per
 * entry of data.friend, gives it an uppercase pinyin-initial section key, appends it to the
 * dialog's friends, then swaps the loading view for the side bar and calls showFriends.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.mgassistant.ui.ContactItem;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.PinyinInitials;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChoseFriendRequestListener extends JsonCallback {
	final ChoseFriendDialog dialog;
	
	ChoseFriendRequestListener(ChoseFriendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onResponse(String rsp, int retCode, String msg, int id,
			boolean cancelled) {
		if (retCode == 0) {
			try {
				JSONObject r = new JSONObject(rsp);
				JSONObject data = r.optJSONObject("data");
				if (data != null) {
					JSONArray array = data.optJSONArray("friend");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							UserInfo2 user = new UserInfo2();
							user.fromJson(array.optJSONObject(i));
							ContactItem item = new ContactItem(user);
							// The key is the uppercased initial of the nickname; the check below
							// keeps only A to Z, so a nickname starting with a digit or symbol
							// goes under #.
							item.sectionKey = PinyinInitials.getInstance().getInitial(user.nickname).toUpperCase();
							// 检测首字母是否是字母
							char c = item.sectionKey.charAt(0);
							if (! ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) { // 不是字母，将首字母替换为#
								item.sectionKey = "#";
							}
							dialog.friends.add(item);
						}
					}
				}
				// Reached even when data or friend is missing, so an empty successful reply still
				// shows the list rather than the empty state.
				dialog.loadingView.setVisibility(View.GONE);
				dialog.sideBar.setVisibility(View.VISIBLE);
				dialog.showFriends();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (retCode == -1) {
			ToastUtil.show(msg);
			dialog.showEmpty();
		} else {
			dialog.showEmpty();
		}
		return false;
	}

}
