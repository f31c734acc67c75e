package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.logic.LoginManager;

/**
 * Fills in the logged-in user's profile and saves it. Errors keep the earlier saved session.
 */
class UserInfoCallback extends StringResponseHandler {
	final LoginView loginView;
	UserInfoCallback(LoginView loginView) {
		this.loginView = loginView;
	}
	@Override
	public boolean onStringSuccess(String response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		if (errcode == 0) {
			try {
				JSONObject data = new JSONObject(response).optJSONObject("data");
				if (data != null) {
					LoginManager.getInstance().userInfo.parse(data);
					LoginManager.getInstance().saveLoginUser();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
