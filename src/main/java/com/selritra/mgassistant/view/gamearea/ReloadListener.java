/*
 * Reloads the first page of threads when GameAreainfoView's EventBus listener fires, and ignores
 * the event while no forum id is set. The response goes to the same pageLoadCallback that the
 * initial load uses.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.event.EventListener;
import com.selritra.service.api.ThreadApi;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#onInit()
 */
class ReloadListener implements EventListener {

	final GameAreainfoView owner;

	ReloadListener(GameAreainfoView gameareainfoview) {
		this.owner = gameareainfoview;
	}

	@Override
	public void onEvent(int i, int j, int k, Object obj) {
		if (owner.forumId > 0) {
			owner.pageIndex = 1;
			ThreadApi.getInstance().listForumThreads(owner.forumId, owner.threadType,
					owner.pageIndex, owner.pageSize,
					owner.pageLoadCallback);
		}
	}
}
