/*
 * Turns a raw socket result into a call on UserResponseHandler's callback, run later through
 * MessageManager's handler. UserSuccessRunnable carries the parsed JSON; UserFailureRunnable
 * carries only the code.
 */
package com.selritra.mgassistant.chat.store;

import com.selritra.mgassistant.push.SioCallbackStub;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

class UserResponseHandler extends SioCallbackStub {

	final MessageManager client;
	final ResponseCallback callback;

	UserResponseHandler(MessageManager client, ResponseCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onSioResult(int code, String data) {
		if (HtmlEntities.isEmptyOrNull(data)) {
			client.handler.post(new UserFailureRunnable(this, code));
		} else {
			try {
				JSONObject object = new JSONObject(data);
				client.handler.post(new UserSuccessRunnable(this, code, object));
			} catch (JSONException e) {
				e.printStackTrace();
				client.handler.post(new UserFailureRunnable(this, code));
			}
		}
	}
}
