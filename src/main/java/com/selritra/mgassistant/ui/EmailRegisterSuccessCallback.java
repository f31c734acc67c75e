/*
 * Final step of email registration, installed as RegisterPage.registerCallback. On code 0 it reads
 * uid and session_id from data and stores the uid under "mfcreuid" in SettingsStore. It then fills
 * and saves AccountManager's loginUser, closes the hosting activity and posts event 8193. Other
 * codes show the server message or a fixed failure text.
 */
package com.selritra.mgassistant.ui;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class EmailRegisterSuccessCallback extends JsonResponseCallback {

	final RegisterPage page;

	EmailRegisterSuccessCallback(RegisterPage page) {
		this.page = page;
	}

	@Override
	public boolean onSuccess(JSONObject result, int code, String message, int optionData, boolean isMock) {
		if(code == 0 && result != null){
			try {
				JSONObject data = result.optJSONObject("data");
				if(data != null){
					// optLong yields 0 when uid is absent, and that 0 is still stored and saved.
					long uid = data.optLong("uid");
					SettingsStore.getInstance().putString("mfcreuid", String.valueOf(uid));
					SettingsStore.getInstance().commit();
					String sessionId = data.optString("session_id");
					AccountManager.getInstance().loginUser.uid = uid;
					AccountManager.getInstance().loginUser.sessionId = sessionId;
					AccountManager.getInstance().loginUser.status = 0 ;
					AccountManager.getInstance().saveLoginUser();
					// The page's context must be a BaseActivity. Otherwise the cast throws, the
					// catch below handles it, and event 8193 is never posted.
					BaseActivity baseActivity = (BaseActivity) page.getContext();
					baseActivity.finish();
					
					EventBus.getInstance().postEvent(8193, 0, 0, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.show(StringUtil.isEmpty(message) ? "注册失败" : message);
		}
		return false;
	}

}
