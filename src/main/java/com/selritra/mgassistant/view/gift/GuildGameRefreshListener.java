/*
 * Flags GuildGameGiftListView as needing a reload whenever its event arrives, whatever the
 * arguments; the reload itself waits until the view's onResume.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.event.EventListener;

class GuildGameRefreshListener implements EventListener {
	final GuildGameGiftListView guildView;
	
	GuildGameRefreshListener(GuildGameGiftListView GuildGameView){
		this.guildView = GuildGameView;
	}
	
	@Override
	public void onEvent(int type, int key, int count, Object obj) {
		guildView.needRefresh = true;
	}
}
