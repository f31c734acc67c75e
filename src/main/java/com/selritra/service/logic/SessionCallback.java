package com.selritra.service.logic;

import com.selritra.common.message.MessageCenter;
import com.selritra.net.core.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Stores the uid and session id from preRegister on the current user, saves both, then posts 8196.
 * Missing fields come back as empty strings from optString.
 */
class SessionCallback extends JsonResponseCallback {

	SessionCallback(SessionTask task) {
		this.sessionTask = task;
	}
	
	@Override
	public boolean onResponse(JSONObject json, int status, String message, int otherArg, boolean isCacheData) {
		if (status == 0 && json != null) {
			try {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					String uid = data.optString("uid");
					String sessionId = data.optString("session_id");
					LoginManager.getInstance().userInfo.sessionId = sessionId;
					LoginManager.getInstance().saveLoginUser();
					LoginManager.getInstance().saveUid(uid);
					MessageCenter.getInstance().post( 8196, 0, 0, Integer.valueOf(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	private final SessionTask sessionTask;
}
