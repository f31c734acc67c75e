/*
 * Receives the text entered in the join dialog and sends it, with the page's position, as a guild
 * join request answered through JoinReasonCallback.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.mgassistant.ui.dialog.StringCallback;
import com.selritra.service.api.GuildApi;

class JoinReasonSubmitListener implements StringCallback {
	final GuildGiftBagInfoView owner;
	
	JoinReasonSubmitListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		GuildApi.getInstance().joinGuild(owner.position, result, new JoinReasonCallback(this));
	}
}
