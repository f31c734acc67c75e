/*
 * Handles a re-login reply for LoginView. On errno 0 it parses the data object into the login
 * user, saves it, posts event 8193, completes any pending page and finishes the activity.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class ReLoginCallback extends JsonCallback{
	final LoginView owner;
	
	ReLoginCallback(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String response, int errno, String errmsg,
			int hmac, boolean hmacFromCache) {
		// A non-zero errno shows nothing and just returns false.
		if (errno == 0) {
			try {
				JSONObject obj =  new JSONObject(response)
					.optJSONObject("data");
				if (obj != null) {
					AccountManager.getInstance().loginUser.fromJson(obj);
					AccountManager.getInstance().saveLoginUser();
					EventBus.getInstance().postEvent(8193, 0, 0, null);
					if(LoginActivity.pendingPage!=null){
						LoginActivity.pendingPage.onDone();
						LoginActivity.pendingPage = null;
					}
					// The owner's context must be a BaseActivity. When OverlaysService.isSuspended
					// is set, the task moves to the background before the activity finishes.
					BaseActivity act = (BaseActivity)owner.getContext();
					if(OverlaysService.isSuspended) {
						act.moveTaskToBack(true);
					}
					act.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	
}
