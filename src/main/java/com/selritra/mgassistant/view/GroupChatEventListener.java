/*
 * Event-bus listener for the group chat view that dispatches on three event kinds. Code 4104
 * refetches the ongoing room when its room id matches the open session. Codes 8193 and 8194 show
 * either the input footer or the login hint, depending on the login state. Code 4115 pulls
 * messages when p1 matches the session.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.api.AppApi3;
import com.selritra.service.logic.AccountManager;

class GroupChatEventListener implements EventListener {
	final ChatView chatView;

	GroupChatEventListener(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onEvent(int messageCode, int p1, int p2, Object data) {

		switch (messageCode) {
				case 4104: {
					try {
						// data is parsed as a decimal long. A null or non-numeric value throws,
						// and the empty catch then ignores the event.
						long ongoingRoomId = Long.parseLong(data.toString());
						if (chatView.sessionId == ongoingRoomId) {
							AppApi3.getInstance().getOngoingRoom(chatView.sessionId, chatView.netCallback);
						}
					} catch (Exception e) {
						// Ignore
					}
					break;
				}
				case 8193:
				case 8194:
				{
					if (AccountManager.getInstance().isLoggedIn()) {
						chatView.footLayout.setVisibility(View.VISIBLE);
						chatView.loginHintView.setVisibility(View.GONE);
					} else {
						chatView.loginHintView.setVisibility(View.VISIBLE);
						chatView.footLayout.setVisibility(View.GONE);
					}
					break;
				}
				case 4115:
					if(chatView.sessionId == p1){
						MessageManager.getInstance().pullMessages(chatView.sessionId,5,chatView.getMinId(),0L,50,chatView.latestCallback);
					}
					break;
				default:
					break;
			}

	}
}
