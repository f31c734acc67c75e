/*
 * Applies a user-info response to the logged-in user. On status 0 with a data object, it updates
 * AccountManager's loginUser, saves it and redraws the ProfileView through show2. Any other
 * status, a missing data object or unparsable text leaves the stored user and the view unchanged.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileLoadHandler extends JsonCallback {

	final ProfileView profileView;

	ProfileLoadHandler(ProfileView profileView) {
		this.profileView = profileView;
	}

	@Override
	public boolean onResult(String result, int statusCode,
			String errorMsg, int statusCode2, boolean isCache) {
		if (statusCode == 0) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObject data = object.optJSONObject("data");
				if (data != null) {
					AccountManager.getInstance().loginUser.fromJson(data);
					AccountManager.getInstance().saveLoginUser();
					profileView.show2();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
