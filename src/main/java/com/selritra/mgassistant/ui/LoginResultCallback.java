/*
 * Second step of the login chain started by LoginView.attemptLogin. It takes the request_id from
 * the getRequestId response and sends the actual login, passing the stored credentials and
 * LoginView.loginCallback. If the call fails or "data" is missing, it shows the server's message
 * or a fixed fallback.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONObject;

import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.LoginManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class LoginResultCallback extends JsonResponseCallback {
	final String username;
	final String password;
	final LoginView loginView;
	LoginResultCallback(LoginView loginView, String username, String password) {
		this.loginView = loginView;
		this.username = username;
		this.password = password;
	}
	@Override
	public boolean onSuccess(JSONObject response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		if (errcode == 0 && response != null) {
			try {
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					String request_id = data.optString("request_id");
					// A username that LoginManager accepts as an email goes in the email argument,
					// anything else in the username argument. request_id is an empty string when
					// the key is missing.
					if (LoginManager.isValidEmail(this.username)) {
						UserApi.getInstance().login(null, this.username, "",
								request_id, this.password, loginView.loginCallback);
					} else {
						UserApi.getInstance().login(this.username, null, "",
								request_id, this.password, loginView.loginCallback);
					}
				} else {
					// The fallback text is used only when the server sent no errmsg.
					errmsg = StringUtil.isEmpty(errmsg) ? "登录失败" : errmsg;
					ToastUtil.show(errmsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			errmsg = StringUtil.isEmpty(errmsg) ? "登录失败" : errmsg;
			ToastUtil.show(errmsg);
		}
		return false;
	}
}
