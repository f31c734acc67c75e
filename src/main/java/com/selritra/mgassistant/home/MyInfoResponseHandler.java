/*
 * Only responseCode 0 with a data object is applied; any other code, a missing data field or
 * malformed JSON leaves the account and view unchanged. fromJson runs before saveLoginUser, so the
 * saved copy holds the new values, and show2 then redraws from them. It returns false in every
 * case.
 */
package com.selritra.mgassistant.home;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;

/**
 * Applies a user-info reply to AccountManager, saves it and redraws MyInfoView.
 */
class MyInfoResponseHandler extends JsonCallback{

	MyInfoResponseHandler (MyInfoView view) {
		this.view = view;
	}
	
	final MyInfoView view;
	
	@Override
	public boolean onResult(String data, int responseCode,
			String desc, int requestCode, boolean isFormCache) {
		if (responseCode == 0) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject layout = json.optJSONObject("data");
				if (layout != null) {
					AccountManager.getInstance().loginUser.fromJson(layout);
					AccountManager.getInstance().saveLoginUser();
					view.show2();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
