/*
 * Checks the phone code submitted on RegisterPage. A loading dialog is shown from shouldRetry and
 * dismissed when the result arrives. Code 0 opens PhoneRegisterView with a NextStepTag holding the
 * phone and code; other codes show the server message or a fixed text.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class VerifyCodeCallback extends JsonResponseCallback {

	final RegisterPage page;

	final String phone;

	final String code;
	
	/**
	 * Built in the constructor from the page's context, so each callback owns its own dialog.
	 */
	LoadingDialog loadingDialog;

	VerifyCodeCallback(RegisterPage page, final String phone,
			final String code) {
		this.page = page;
		this.phone = phone;
		this.code = code;
		loadingDialog = new LoadingDialog(page.getContext());
	}

	@Override
	public boolean shouldRetry() {
		loadingDialog.setMessage("正在验证请稍后...");
		loadingDialog.show();
		return false ;
	}

	@Override
	public boolean onSuccess(JSONObject result, int code, String message, int optionData, boolean isMock) {
		loadingDialog.dismiss();
		if (code == 0) {
			BaseActivity activity = (BaseActivity) page.getContext();
			ViewParam params = new ViewParam();
			NextStepTag tag = new NextStepTag();
			tag.phone = phone;
			// this.code is the entered verification code, while the parameter code is the response
			// status.
			tag.verifyCode = this.code;
			params.data = tag;
			activity.showView(PhoneRegisterView.class, params);
		} else {
			ToastUtil.show(StringUtil.isEmpty(message) ? "验证码不匹配，请核对后重试"
					: message);
		}
		return false;
	}
}
