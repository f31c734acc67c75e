/*
 * Retry handler for GuildGameGiftListView's error view: each tap calls show2, which shows loading
 * and requests the list again.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

class GuildGameRetryClickListener implements View.OnClickListener{
	final GuildGameGiftListView guildView;
	
	GuildGameRetryClickListener(GuildGameGiftListView GuildGameView){
		this.guildView = GuildGameView;
	}
    
	@Override
	public void onClick(View v) {
		guildView.show2();
	}

}
