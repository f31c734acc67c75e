/*
 * Handles the checkPhoneVcode reply for phone sign-up. A loading dialog is shown from onStart and
 * dismissed first in onResponse. On success it pushes PhoneRegisterView with an AccountInfo
 * holding the phone number and verification code. On failure it shows msg, or phone_verify_error
 * when msg is empty.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class PhoneRegisterCallback extends ApiCallback {
	final RegisterView registerView;
	final String phone;
	final String verifyCode;
	LoadingDialog loadingDialog;

	PhoneRegisterCallback(RegisterView view, String phone, String verifyCode) {
		this.registerView = view;
		this.phone = phone;
		this.verifyCode = verifyCode;
		// The dialog is built once with the view's context, so each request needs a new callback
		// instance.
		loadingDialog = new LoadingDialog(registerView.getContext());
	}

	@Override
	public boolean onStart() {
		loadingDialog.setMessage(registerView.getContext().getString(R.string.request_start));
		loadingDialog.show();
		return false;
	}

	@Override
	public boolean onResponse(JSONObject json, int event, String msg,
			int errorCode, boolean cached) {
		loadingDialog.dismiss();

		// Only event is checked here; json is never read.
		if (event == 0) {

			BaseActivity activity = (BaseActivity) registerView.getContext();
			ViewParam param = new ViewParam();
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.account = phone;
			// The verification code travels in the password field to the next page.
			accountInfo.password = verifyCode;
			param.data = accountInfo;
			activity.pushPage(PhoneRegisterView.class, param);

		} else {
			ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? registerView.getContext().getString(
					R.string.phone_verify_error) : msg);
		}

		return false;
	}
}
