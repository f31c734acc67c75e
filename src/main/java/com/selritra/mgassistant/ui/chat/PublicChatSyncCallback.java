package com.selritra.mgassistant.ui.chat;

import org.json.JSONObject;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.service.api.AppApi3;

class PublicChatSyncCallback extends ResponseCallback {
	final ChatFragment owner;

	PublicChatSyncCallback(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, JSONObject response) {

		// Only a result of 0 triggers reloading; any other result leaves the fragment as it is.
		if (result == 0) {
			long maxId = owner.getMinId();

			// The fragment's minimum id is passed as the upper bound, loading up to 50 public
			// messages into historyCallback.
			ChatManager2.getInstance().fetchHistory(owner.targetId, 1, maxId, 0L, 50, owner.historyCallback);

			// 获取最新的活动数据
			AppApi3.getInstance().getOngoingRoom(owner.targetId,
					owner.viewPanelCallback);
		}
	}
}
