/*
 * Finishes a registration that returns a logged-in user. It stores the uid in SettingsStore under
 * mfcreuid, fills in and saves the login user, runs and clears LoginActivity.pendingPage, finishes
 * the hosting activity and posts event 8193. Failures show msg, or register_request_error when msg
 * is empty.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class LoginSuccessCallback extends ApiCallback {
	final RegisterView registerView;

	LoginSuccessCallback(RegisterView view) {
		registerView = view;
	}

	@Override
	public boolean onResponse(JSONObject json, int event, String msg,
			int errorCode, boolean cached) {
		if (event == 0 && json != null) {
			try {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					// optLong yields 0 when uid is missing, and that 0 is then stored everywhere
					// below.
					long uid = data.optLong("uid");
					SettingsStore.getInstance().putString("mfcreuid",String.valueOf(uid));
					SettingsStore.getInstance().commit();
					String session = data.optString("session_id");
					AccountManager.getInstance().loginUser.uid = uid;
					AccountManager.getInstance().loginUser.sessionId = session;
					// Status 0 is written alongside uid and session before saveLoginUser persists
					// all three.
					AccountManager.getInstance().loginUser.status = 0;
					AccountManager.getInstance().saveLoginUser();
					// The pending page runs once and is cleared, so a later login does not run it
					// again.
					if (LoginActivity.pendingPage != null) {
						LoginActivity.pendingPage.onDone();
						LoginActivity.pendingPage = null;
					}
					((BaseActivity)(registerView.getContext())).finish();

					EventBus.getInstance().postEvent(
							8193, 0, 0, null);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? registerView.getContext().getString(R.string.register_request_error) : msg);
		}

		return false;
	}
}
