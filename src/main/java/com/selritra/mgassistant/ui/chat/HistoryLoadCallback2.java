package com.selritra.mgassistant.ui.chat;

import org.json.JSONObject;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.service.api.MiscService;

/**
 * Runs after a public conversation sync.
 */
class HistoryLoadCallback2 extends ResponseCallback {
	final FloatChatView owner;

	HistoryLoadCallback2(FloatChatView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, JSONObject response) {

		// On success it fetches 50 messages anchored on getMinId and then requests the ongoing
		// activity; on failure it does nothing.
		if (result == 0) {
			long maxId = owner.getMinId();

			ChatManager2.getInstance().fetchHistory(owner.conversationId, 1, maxId, 0L, 50, owner.olderListener);

			// 获取最新的活动数据
			MiscService.getInstance().getOngoingActivity(owner.conversationId,
					owner.netListener);
		}
	}
}
