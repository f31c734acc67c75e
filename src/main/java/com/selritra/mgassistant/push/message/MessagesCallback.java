/*
 * Saves each entry of the data array from the group pull into PostMessageDao, forcing visible to
 * true and read to false, then posts event 4101.
 */
package com.selritra.mgassistant.push.message;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores each pulled post-reply notice as visible and unread.
 */
class MessagesCallback extends ResponseCallback {
	
	final PushClient client;

	MessagesCallback(PushClient client) {
		this.client = client;
	}

	@Override
	public void onResult(int result, JSONObject json) {
		if (result == 0 && json != null) {
			JSONArray array = json.optJSONArray("data");
			if (array != null && array.length() > 0) {
				int n = array.length();
				for (int i = 0; i < n; i++) {
					JSONObject o = array.optJSONObject(i);
					PushNotification notify = new PushNotification(o);
					notify.visible = true;
					notify.read = false;
					PostMessageDao.getInstance().savePost(notify);
				}
			}
		}
		// Event 4101 is posted even when the result failed or the array was empty, so listeners
		// refresh after every pull.
		EventBus.getInstance().postEvent(4101, 0, 0, null);
	}
}
