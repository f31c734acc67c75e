/*
 * Handles a server reply carrying a uid and session id. On success it sets the session on the
 * current login user, saves that user, stores the uid as the pre-registration uid, and then calls
 * PhoneRegisterView.requestVerifyCode with the four strings captured at construction. On failure
 * it shows msg, or register_request_error when msg is empty.
 */
package com.selritra.mgassistant.ui.login;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class AutoLoginCallback extends ApiCallback {
	final PhoneRegisterView targetView;
	final String account;
	final String password;
	final String nickname;
	final String verifyCode;

	AutoLoginCallback(PhoneRegisterView view, String account, String password,
			String nickname, String verifyCode) {
		targetView = view;
		this.account = account;
		this.password = password;
		this.nickname = nickname;
		this.verifyCode = verifyCode;
	}

	@Override
	public boolean onResponse(JSONObject json, int event, String msg,
			int errorCode, boolean cached) {
		if (event == 0 && json != null) {
			try {
				JSONObject data = json.optJSONObject("data");
				// A success reply with no data object does nothing and shows no message.
				if (data != null) {
					String uid = data.optString("uid");
					String session = data.optString("session_id");
					// The session is assigned before saveLoginUser so that the saved user includes
					// it.
					AccountManager.getInstance().loginUser.sessionId = session;
					AccountManager.getInstance().saveLoginUser();
					AccountManager.getInstance().savePreUid(uid);
					targetView.requestVerifyCode(account, password, nickname,
							verifyCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil
					.show(HtmlEntities.isEmptyOrNull(msg) ? targetView
							.getContext().getString(R.string.register_request_error)
							: msg);
		}

		// Returns false on every path.
		return false;
	}
}
