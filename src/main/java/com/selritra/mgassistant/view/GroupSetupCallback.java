/*
 * Quit action of the group setup dialog. It asks GuildApi to quit the chat view's group, and
 * LeaveGroupCallback handles the reply.
 */
package com.selritra.mgassistant.view;

import com.selritra.mgassistant.ui.dialog.ClickCallback;
import com.selritra.service.api.GuildApi;

class GroupSetupCallback implements ClickCallback {
	final ChatMenuListener parentListener;

	GroupSetupCallback (ChatMenuListener parentListener){
		this.parentListener = parentListener;
	}
	@Override
	public void onClick() {
		GuildApi.getInstance().quitGroup(parentListener.chatView.sessionId, new LeaveGroupCallback(this));
	}
}
