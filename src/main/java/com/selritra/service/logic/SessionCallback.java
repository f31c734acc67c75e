/*
 * Handles the session reply for a UserInitTask. It first clears AccountManager's userFetching flag
 * on every reply, including failures. On status 0 with a data object, it stores session_id in the
 * shared login user, saves that user and the uid, and posts 8196. It returns false for every
 * response.
 */
package com.selritra.service.logic;

import com.selritra.event.EventBus;
import com.selritra.net.core.JsonResponseCallback;

import org.json.JSONObject;

class SessionCallback extends JsonResponseCallback {

	SessionCallback(UserInitTask task) {
		this.sessionTask = task;
	}
	
	@Override
	public boolean onResponse(JSONObject json, int status, String message, int otherArg, boolean isCacheData) {
		AccountManager manager = sessionTask.accountManager;
		manager.userFetching = false;
		if (status == 0 && json != null) {
			try {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					String uid = data.optString("uid");
					String sessionId = data.optString("session_id");
					manager.loginUser.sessionId = sessionId;
					manager.saveLoginUser();
					manager.savePreUid(uid);
					EventBus.getInstance().postEvent(8196, 0, 0, Integer.valueOf(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	private final UserInitTask sessionTask;
}
