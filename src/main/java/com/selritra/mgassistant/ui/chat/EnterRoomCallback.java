/*
 * Handles the reply after ChatFragment.enterRoom. On code 0 it pulls up to 50 history messages in
 * mode 1 from the fragment's min id, then requests ongoing-room data for viewPanelCallback; any
 * other code does nothing.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.service.api.AppApi3;

import org.json.JSONObject;

class EnterRoomCallback extends ResponseCallback {

	final ChatFragment owner;

	EnterRoomCallback(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int code, JSONObject result) {
		if (code == 0) {
			long minId = owner.getMinId();
			// The pull is sent after entry succeeds, and getMinId is read at reply time, so it
			// reflects whatever is in the list by then.
			MessageManager.getInstance().pullMessages(owner.targetId, 1,
					minId, 0, 50, owner.historyCallback);
			AppApi3.getInstance().getOngoingRoom(owner.targetId, owner.viewPanelCallback);
		}
	}

}
