/*
 * Handles the sync response that follows a refresh. On success it pulls private unread data, then
 * uses a main-thread handler, created on first use, to fetch messages after 200 ms and
 * notifications after 400 ms. On any non-zero result it asks the push service to clear its
 * session, if the service is bound.
 */
package com.selritra.mgassistant.push.message;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONObject;

class ConnectCallback extends ResponseCallback {
	
	final PushClient client;

	ConnectCallback(PushClient client) {
		this.client = client;
	}

	@Override
	public void onResult(int result, JSONObject json) {
		if (result == 0) {
			MessageManager.getInstance().pullPrivateNotify(new UnreadCallback(this));
			if (client.handler == null){
				client.handler = new Handler(Looper.getMainLooper());
			}
			client.handler.postDelayed(new FetchMessagesTask(this), 200);
			client.handler.postDelayed(new FetchNotificationsTask(this), 400);
		}else{
			if (AppBootstrap.pushHelper != null){
				try {
					AppBootstrap.pushHelper.clearSession();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
