/*
 * Receives the raw user-info response requested by ProfileEventListener, copies its data object
 * into AccountManager's logged-in user, saves it and redraws ProfileView through show2. A non-zero
 * error, a missing data object or unparsable JSON leaves the stored user and the view as they
 * were.
 */
package com.selritra.mgassistant.home;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUserInfoCallback extends JsonCallback {

	final ProfileView profileView;
	
	ProfileUserInfoCallback(ProfileView profileView) {
		this.profileView = profileView;
	}

	@Override
	public boolean onResponse(String response, int error, String errorMsg, int userId,
			boolean isSelfData) {
		if (error == 0) {
			try {
				JSONObject data = new JSONObject(response).optJSONObject("data");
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
