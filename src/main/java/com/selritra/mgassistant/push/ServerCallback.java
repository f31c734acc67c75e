/*
 * Relays the result of one socket request back to the binder client that made it, as the code plus
 * the response JSON in string form.
 */
package com.selritra.mgassistant.push;

import android.os.RemoteException;

import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONObject;

class ServerCallback extends ResponseCallback {

	final ChatServiceBinder service;
	final SioCallback callback;

	ServerCallback(ChatServiceBinder service, SioCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(int what, JSONObject resp) {
		Logger.logInfo("push", "server callback");
		// A null response is sent as an empty string. A RemoteException, for example from a dead
		// client process, is printed and dropped.
		if (resp == null) {
			try {
				callback.onSioResult(what, "");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			try {
				callback.onSioResult(what, resp.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
