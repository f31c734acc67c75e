/*
 * Final step of the login chain. On success it shows a toast, stores the uid and session in
 * SettingsStore and AccountManager, and requests the full user profile through
 * LoginView.quickLoginCallback. It then posts a bus event and finishes the hosting activity. On
 * failure only an error toast is shown.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class LoginSuccessCallback extends JsonResponseCallback {
	final LoginView loginView;
	LoginSuccessCallback(LoginView loginView) {
		this.loginView = loginView;
	}
	@Override
	public boolean onSuccess(JSONObject response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		if (errcode == 0 && response != null) {
			ToastUtil.show("登录成功");
			try {
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					long uid = data.optLong("uid");
					// The uid is stored as a string under "mfcreuid" and committed right away;
					// optLong gives 0 when "uid" is missing.
					SettingsStore.getInstance().putString("mfcreuid", String.valueOf(uid));
					SettingsStore.getInstance().commit();
					String sessionId = data.optString("session_id");
					AccountManager.getInstance().loginUser.uid = uid;
					AccountManager.getInstance().loginUser.status = 0;
					AccountManager.getInstance().loginUser.sessionId = sessionId;
					AccountManager.getInstance().saveLoginUser();
					// UserInfoCallback fills the rest of loginUser when this profile request
					// answers.
					UserApi.getInstance().getUserInfo(uid, loginView.quickLoginCallback);
				}
				// Reached whenever errcode is 0 and the response is non-null, even when "data" was
				// null. An exception above skips the event and the finish.
				EventBus.getInstance().postEvent(8193, 0, 0, null);
				((BaseActivity) loginView.getContext()).finish();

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
