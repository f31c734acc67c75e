/*
 * Follows up a room entry from ChatView2.requestPubHistory: only a reply code of 0 pulls up to 50
 * room messages (mode 1) from the view's getMinId() into privateHistoryCallback, and requests the
 * ongoing room through uploadCallback.
 */
package com.selritra.mgassistant.view;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.service.api.AppApi3;

import org.json.JSONObject;

class HistoryLoadCallback extends ResponseCallback {

	final ChatView2 chatView;

	HistoryLoadCallback(ChatView2 chatView) {
		this.chatView = chatView;
	}
	@Override
	public void onResult(int code, JSONObject data) {
		if (code == 0) {
			long minId = chatView.getMinId();
			MessageManager.getInstance().pullMessages(chatView.targetId, 1,
					minId, 0L, 50, chatView.privateHistoryCallback);
			AppApi3.getInstance().getOngoingRoom(chatView.targetId,chatView.uploadCallback);
		}
		
	}

}
