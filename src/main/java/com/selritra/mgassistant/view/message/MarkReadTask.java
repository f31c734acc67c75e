/*
 * Runs in the background and marks each unseen PushMessage in the list passed as the first
 * parameter as shown in SystemMessageDao. It then posts event 4101, the type SingleChatMessageView
 * listens for.
 */
package com.selritra.mgassistant.view.message;

import android.os.AsyncTask;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.store.SystemMessageDao;

import java.util.ArrayList;

class MarkReadTask extends AsyncTask {

	final OfficialMessageView owner;

	MarkReadTask(OfficialMessageView owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ArrayList items = (ArrayList) params[0];
		for (int i = 0; i < items.size(); i++) {
			PushMessage message = (PushMessage) items.get(i);

			if (!message.seen) {
				SystemMessageDao.getInstance().markShown(message.notifyId);
			}
		}

        // The event is posted even when no message needed marking.
        EventBus.getInstance().postEvent(4101, 0, 0, null);

		return null;
	}
}
