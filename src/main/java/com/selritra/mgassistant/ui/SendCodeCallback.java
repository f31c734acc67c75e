/*
 * Handles the phone-code request. On code 0 it shows a notice, disables the page's code button and
 * starts the countdown on a new thread; otherwise it shows the server message or a fixed text.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.core.JsonResponseCallback;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SendCodeCallback extends JsonResponseCallback {

	final RegisterPage page;

	SendCodeCallback(RegisterPage page) {
		this.page = page;
	}

	@Override
	public boolean onSuccess(JSONObject result, int code, String message, int optionData, boolean isMock) {
		if(code == 0){
			ToastUtil.show("验证码已发送，请注意查收");
			// The button is disabled before the thread starts because CountdownRunnable loops only
			// while the button is disabled.
			page.getVcodeButton.setEnabled(false);
			new Thread(page.countdownRunnable,"getsmscode_hand").start();
		}else{
			ToastUtil.show(StringUtil.isEmpty(message) ? "验证码获取失败" : message);
		}
		return false;
	}

}
