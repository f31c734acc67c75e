/*
 * On success, loads the response's "data" object into owner.account and reads is_friend, which is
 * false when missing. It then calls bindUser to redraw the profile. A missing data object changes
 * nothing, and the method always returns false.
 */
package com.selritra.mgassistant.ui.chat;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;

class UserInfoHandler extends JsonCallback {
	final FloatUserInfoView owner;

	UserInfoHandler(FloatUserInfoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String response, int errorNo, String errorMsg, int type, boolean isCache) {
		if (errorNo == 0) {
			try {
				JSONObject data = new JSONObject(response);
				data = data.optJSONObject("data");

				if (data != null) {
					owner.account.fromJson(data);

					owner.isFriend = data.optBoolean("is_friend");

					owner.bindUser();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
}
