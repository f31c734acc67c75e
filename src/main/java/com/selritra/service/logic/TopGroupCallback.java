/*
 * Merges the data object of a getUserInfo reply into the shared login user, persists it and posts
 * an event; error codes, null results and parse failures change nothing.
 */
package com.selritra.service.logic;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.JsonCallback;

class TopGroupCallback extends JsonCallback {

	final AccountManager owner;

	TopGroupCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResult(String result, int errCode, String errMsg,
			int requestId, boolean isCache) {
		if (errCode == 0 && result != null) {
			try {
				JSONObject jobj = new JSONObject(result);
				JSONObject data = jobj.optJSONObject("data");
				if (data != null) {
					AccountManager.getInstance().loginUser.fromJson(data);
					AccountManager.getInstance().saveLoginUser();
					EventBus.getInstance().postEvent(8195, 0,
							0, null); 
				}
			} catch (JSONException e) {
			}
		}
		return false;
	}

}
