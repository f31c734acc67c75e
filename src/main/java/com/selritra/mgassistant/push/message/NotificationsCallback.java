/*
 * Saves each entry of the data array from the post-reply pull into SystemMessageDao as a
 * PushMessage with hasNew true and seen false, then posts event 4101.
 */
package com.selritra.mgassistant.push.message;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.store.SystemMessageDao;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores each pulled system notice marked as new and not yet seen.
 */
class NotificationsCallback extends ResponseCallback {
	
	final PushClient client;

	NotificationsCallback(PushClient client) {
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
					PushMessage msg = new PushMessage(o);
					msg.hasNew = true;
					msg.seen = false;
					SystemMessageDao.getInstance().saveMessage(msg);
				}
			}
		}
		// Posted on every result, success or not, so the 4101 listener always learns that the pull
		// has ended.
		EventBus.getInstance().postEvent(4101, 0, 0, null);
	}
}
