package com.selritra.mgassistant.home;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.logic.LoginManager;

/**
 * Applies a user-info reply to LoginManager, saves it and redraws MyInfoView.
 */
class MyInfoResponseHandler extends StringResponseHandler{

	MyInfoResponseHandler (MyInfoView view) {
		this.view = view;
	}
	
	final MyInfoView view;
	
	@Override
	public boolean onStringSuccess(String data, int responseCode,
			String desc, int requestCode, boolean isFormCache) {
		// Only responseCode 0 is used. A reply without a "data" object, or with malformed JSON,
		// leaves the stored user info unchanged.
		if (responseCode == 0) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject layout = json.optJSONObject("data");
				if (layout != null) {
					LoginManager.getInstance().userInfo.parse(layout);
					LoginManager.getInstance().saveLoginUser();
					view.onStart();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
