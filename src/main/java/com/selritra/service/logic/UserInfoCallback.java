/*
 * Applies a checkLogin reply to the owner's login user, saving it while status stays 0 and logging
 * out on any other status.
 */
package com.selritra.service.logic;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class UserInfoCallback extends ApiCallback {

	final AccountManager owner;

	UserInfoCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResult(JSONObject jobj, int errCode, String errMsg,
			int requestId, boolean isCache) {
		if (errCode == 0 && jobj != null) {
			try {
				JSONObject data = jobj.optJSONObject("data");
				if (data != null) {
					owner.loginUser.fromJson(data);
					if(owner.loginUser.status == 0) {
						owner.saveLoginUser();
					}
					else {
						owner.logout();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(errCode>0) {
			owner.logout();
		}
		return false;
	}

}
