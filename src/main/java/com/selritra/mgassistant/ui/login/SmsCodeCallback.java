/*
 * Handles the requestPhoneVcode reply. On success it shows send_code_success, disables the
 * send-code button and starts the countdown on a new thread. On failure it shows msg, or
 * send_code_failed when msg is empty.
 */
package com.selritra.mgassistant.ui.login;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class SmsCodeCallback extends ApiCallback {
	final RegisterView registerView;

	SmsCodeCallback(RegisterView view) {
		registerView = view;
	}

	@Override
	public boolean onResponse(JSONObject json, int event, String msg,
			int errorCode, boolean cached) {
		if (event == 0) {
			ToastUtil.show(registerView.getContext().getString(R.string.send_code_success));

			// The button must be disabled before the thread starts; CountdownRunnable loops only
			// while it is disabled and would otherwise exit at once.
			registerView.sendCodeButton.setEnabled(false);
			new Thread(registerView.countdownRunnable, "getsmscode_hand")
					.start();

		} else {
			ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? registerView
					.getContext().getString(R.string.send_code_failed) : msg);
		}

		return false;
	}
}
