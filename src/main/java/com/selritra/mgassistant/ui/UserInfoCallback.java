/*
 * Last step of the login chain. It copies the profile under "data" into AccountManager's loginUser
 * and saves it, and it touches no views.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;

class UserInfoCallback extends JsonCallback {
	final LoginView loginView;
	UserInfoCallback(LoginView loginView) {
		this.loginView = loginView;
	}
	@Override
	public boolean onResult(String response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		if (errcode == 0) {
			try {
				JSONObject data = new JSONObject(response).optJSONObject("data");
				if (data != null) {
					// The profile is merged into the login user that LoginSuccessCallback has
					// already given a uid and session.
					AccountManager.getInstance().loginUser.fromJson(data);
					AccountManager.getInstance().saveLoginUser();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
