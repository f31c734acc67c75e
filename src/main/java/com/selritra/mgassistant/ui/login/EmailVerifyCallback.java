/*
 * Handles the getRequestId reply for email sign-up. With a data object it reads request_id and
 * calls UserApi.register with the saved pre-uid, the email, nickname, request id and password. The
 * register result goes to RegisterView.registerCallback. Failures show msg, or
 * register_request_error when msg is empty.
 */
package com.selritra.mgassistant.ui.login;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class EmailVerifyCallback extends ApiCallback {
	final RegisterView registerView;
	final String account;
	final String nickname;
	final String password;

	/**
	 * Parameter order is email, nickname, password, unlike EmailRegisterCallback's account,
	 * password, nickname; sendEmailVerification passes them in this order.
	 */
	EmailVerifyCallback(RegisterView view, String email, String nickname,
			String password) {
		registerView = view;
		account = email;
		this.nickname = nickname;
		this.password = password;
	}

	@Override
	public boolean onResponse(JSONObject json, int event, String msg,
			int errorCode, boolean cached) {
		if (event == 0 && json != null) {
			try {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					String requestId = data.optString("request_id");
					// On this email path, two nulls and an empty string fill the other register
					// arguments.
					UserApi.getInstance().register(
							AccountManager.getInstance().getPreUid(), null,
							null, account, nickname, "", requestId, password,
							registerView.registerCallback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? registerView.getContext().getString(
					R.string.register_request_error) : msg);
		}

		return false;
	}
}
