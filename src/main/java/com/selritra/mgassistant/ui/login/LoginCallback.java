/*
 * Handles the server reply to the registration sent by RegisterRequestCallback. On success it
 * stores the returned uid and session id, marks the login user with status 0 and saves it. It then
 * completes any pending page, finishes the hosting activity and posts event 8193.
 */
package com.selritra.mgassistant.ui.login;

import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class LoginCallback extends ApiCallback {
	final PhoneRegisterView owner;
	
	LoginCallback(PhoneRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject obj, int errno, String errmsg,
			int hmac, boolean hmacFromCache) {
		// Success needs errno 0 and a non-null body. A missing data object does nothing, and any
		// exception inside is only printed. On failure a toast shows errmsg, or a generic network
		// message when errmsg is empty.
		if (errno == 0 && obj != null) {
			try {
				JSONObject userObj = obj.optJSONObject("data");
				if (userObj != null) {
					long uid = userObj.optLong("uid");
					SettingsStore.getInstance().putString("mfcreuid", String.valueOf(uid));
					SettingsStore.getInstance().commit();
					
					String session_id = userObj.optString("session_id");
					
					AccountManager.getInstance().loginUser.uid = uid;
					AccountManager.getInstance().loginUser.sessionId = session_id;
					AccountManager.getInstance().loginUser.status = 0;
					
					AccountManager.getInstance().saveLoginUser();
					
					owner.phoneEdit.getText().toString().trim();
					
					// pendingPage is static, so clearing it after onDone makes it run only once.
					if(LoginActivity.pendingPage!=null){
						LoginActivity.pendingPage.onDone();
						LoginActivity.pendingPage = null;
					}
					
					// The owner's context is cast to BaseActivity to finish the screen. If the
					// cast fails, the exception is caught and printed, and the event is not
					// posted.
					BaseActivity act = (BaseActivity)owner.getContext();
					act.finish();
					EventBus.getInstance().postEvent(8193, 0, 0, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (HtmlEntities.isEmptyOrNull(errmsg)) {
				ToastUtil.show(owner.getContext().getString(R.string.network_not_very_smooth));
			} else {
				ToastUtil.show(errmsg);
			}
		}
		return false;
	}
}
