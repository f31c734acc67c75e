package com.selritra.mgassistant.ui.chat;

import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the owner's UserInfo2 from the response's "data" object. A missing "is_friend" reads as
 * false, which labels the button "添加好友".
 */
class UserInfoListener extends JsonCallback {

	final UserInfoView owner;
	
	UserInfoListener(UserInfoView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onResult(String response, int bizCode, 
			String url, int statusCode, boolean cached) {
		if (bizCode==0) {
			try {
				JSONObject data = new JSONObject(response);
				data = data.optJSONObject("data");
				if (data != null) {
					this.owner.userInfo.fromJson(data);
					this.owner.isFriend = data.optBoolean("is_friend");
					this.owner.updateViews();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
