/*
 * Reports the friend request result. On code 0 it shows a success toast and calls goBack on the
 * form; otherwise it shows the server message, or a stock failure text when that message is empty
 * or null.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SendRequestCallback extends ApiCallback {
	final FloatSendRequestView owner;

	SendRequestCallback(FloatSendRequestView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResult(JSONObject data, int code, String message,
			int order, boolean isCache) {
		if (code == 0) {
			ToastUtil.show(owner.getContext().getString(R.string.msg_request_sent));
			owner.goBack();
		} else {
			if(HtmlEntities.isEmptyOrNull(message)){
				ToastUtil.show(owner.getContext().getString(R.string.msg_request_send_failed));
			}else{
				ToastUtil.show(message);
			}
		}
		return false;
	}

}
