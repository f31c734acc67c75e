/*
 * Handles the preRegister reply for email sign-up. On success with data it saves the returned uid
 * as the pre-registration uid and continues with RegisterView.sendEmailVerification, using the
 * captured account, password and nickname. On failure it shows msg, or register_request_error when
 * msg is empty.
 */
package com.selritra.mgassistant.ui.login;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class EmailRegisterCallback extends ApiCallback {
	final RegisterView registerView;
	final String account;
	final String password;
	final String nickname;

	EmailRegisterCallback(RegisterView view, String account, String password,
			String nickname) {
		registerView = view;
		this.account = account;
		this.password = password;
		this.nickname = nickname;
	}

	@Override
	public boolean onResponse(JSONObject json, int event, String msg,
			int errorCode, boolean cached) {
		if (event == 0 && json != null) {
			try {
				JSONObject data = json.optJSONObject("data");
				// A success reply with no data stops the flow without any message.
				if (data != null) {
					String uid = data.optString("uid");
					// Must be saved before continuing: EmailVerifyCallback reads it back through
					// getPreUid, and submitRegister skips preRegister once it is non-zero.
					AccountManager.getInstance().savePreUid(uid);
					registerView
							.sendEmailVerification(account, password, nickname);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (HtmlEntities.isEmptyOrNull(msg)) {
				msg = registerView.getContext().getString(R.string.register_request_error);
			}
			ToastUtil.show(msg);
		}

		return false;
	}
}
