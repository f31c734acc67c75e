/*
 * Second step of phone registration. It keeps the values given by PhoneRegisterView, and when the
 * request id arrives it calls UserApi.register with the stored pre-uid, the ticket pair, the
 * phone, the password and that id. The result goes to the owner's loginCallback.
 */
package com.selritra.mgassistant.ui.login;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class RegisterRequestCallback extends ApiCallback {
	final PhoneRegisterView owner;
	final String ticket;
	final String ticketSecret;
	final String phone ;
	final String password;

	RegisterRequestCallback(PhoneRegisterView owner, final String ticket, final String ticketSecret, final String phone, final String password) {
		this.owner = owner;
		this.ticket = ticket;
		this.ticketSecret = ticketSecret;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public boolean onResponse(JSONObject obj, int errno, String errmsg,
			int hmac, boolean hmacFromCache) {
		// A reply without a data object does nothing. On error a toast shows errmsg, or a generic
		// network message when errmsg is empty.
		if (errno == 0 && obj != null) {
			try {
				JSONObject userObj = obj.optJSONObject("data");
				if (userObj != null) {
					String request_id = userObj
							.optString("request_id");
					// The pre-uid is read again at this point, so it has to be set by the time
					// this reply arrives.
					UserApi.getInstance().register(AccountManager.getInstance().getPreUid(), ticket, ticketSecret, null, phone, "", request_id,
							password, owner.loginCallback);	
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
