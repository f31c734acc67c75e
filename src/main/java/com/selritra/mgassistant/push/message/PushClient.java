/*
 * Singleton callback object registered with the remote push service. onApiResult handles code 0 by
 * sending a sync request answered by ConnectCallback, and code 1 by parsing the JSON text and
 * passing it to MessageManager. It also holds the handler that ConnectCallback uses to space out
 * the two follow-up pulls.
 */
package com.selritra.mgassistant.push.message;

import android.os.Handler;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.push.APICallbackStub;

import org.json.JSONObject;

public class PushClient extends APICallbackStub {
	
	private static PushClient instance;
	
	private PushClient(){}
	
	public static PushClient getInstance(){
		if (instance == null){
			instance = new PushClient();
		}
		return instance;
	}

	@Override
	public void onApiResult(int what, String data) {
		switch (what) {
			case 0:
				try {
					MessageManager.getInstance().sendAtomRequest(new ConnectCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Event 4098 is posted even if sending the sync request threw.
				EventBus.getInstance().postEvent(4098, 0, 0, null);
				break;
			case 1:
				try {
					JSONObject json = new JSONObject(data);
					MessageManager.getInstance().dispatchPush(json);
				} catch (Exception e) {}
				break;
			default:
				break;
		}
	}
	
	Handler handler = null;

	public void fetchMessages() {
		MessageManager.getInstance().pullGroupNotify(new MessagesCallback(this));
	}
	
	public void fetchNotifications(){
		MessageManager.getInstance().pullPostReplyNotify(new NotificationsCallback(this));
	}
}
