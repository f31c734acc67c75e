/*
 * Reacts to event-bus events for a ChatFragment. Several event codes re-pull up to 50 messages
 * older than the fragment's minimum id for the current target. One event re-enters a public room,
 * one refreshes the ongoing-room panel, and two toggle the input footer against the login hint.
 * The targetId checks drop events meant for other chats.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.api.AppApi3;
import com.selritra.service.logic.AccountManager;

class ChatEventListener implements EventListener {
	final ChatFragment owner;

	ChatEventListener(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int event, int targetId, int arg1, Object arg2) {
		switch (event) {
		case 4097:
			if (owner.targetId == targetId) {
				// Kind 1 serves pub_chat and kind 2 serves pri_chat, as case 12294 shows.
				MessageManager.getInstance().pullMessages(owner.targetId, 1,
						owner.getMinId(), 0, 50, owner.historyCallback);
			}
			break;
		case 4098:
			if(owner.viewParam.type.equals("pub_chat")) {
				owner.enterRoom(owner.targetId);
			}
			break;
		case 4099:
			if (owner.targetId == targetId) {
				MessageManager.getInstance().pullMessages(owner.targetId, 2,
						owner.getMinId(), 0, 50, owner.historyCallback);
			}
			break;
		case 4104:
			try {
				// arg2 carries the user id as text. A null arg2 or non-numeric text throws, and
				// the event is dropped without a request.
				long uid = Long.parseLong(arg2.toString());
				if (owner.targetId == uid) {
					AppApi3.getInstance().getOngoingRoom(owner.targetId,
							owner.viewPanelCallback);
				}
			} catch (Exception e) {
				break;
			}
			break;
		case 8193:
			// Both login-state events run the same check, so the footer and the hint always end up
			// with opposite visibility.
			if (AccountManager.getInstance().isLoggedIn()) {
				owner.footLayout.setVisibility(View.VISIBLE);
				owner.loginHint.setVisibility(View.GONE);
			} else {
				owner.loginHint.setVisibility(View.VISIBLE);
				owner.footLayout.setVisibility(View.GONE);
			}
			break;
		case 8194:
			if (AccountManager.getInstance().isLoggedIn()) {
				owner.footLayout.setVisibility(View.VISIBLE);
				owner.loginHint.setVisibility(View.GONE);
			} else {
				owner.loginHint.setVisibility(View.VISIBLE);
				owner.footLayout.setVisibility(View.GONE);
			}
			break;
		case 12294:
			if ("pub_chat".equals(owner.viewParam.type)) {
				long id = owner.getMinId();
				MessageManager.getInstance().pullMessages(owner.targetId, 1,
						id, 0, 50, owner.historyCallback);
				
			} else if ("pri_chat".equals(owner.viewParam.type)) {
				MessageManager.getInstance().pullMessages(owner.targetId, 2,
						owner.getMinId(), 0, 50, owner.historyCallback);
			}
			break;
		}

	}

}
