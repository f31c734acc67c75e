/*
 * Turns the event-bus codes that ProfileView registers into updates of that view. Codes 8193, 8194
 * and 8195 redraw the whole profile through show2, and 8193 also asks UserApi for fresh user info,
 * whose answer reaches the view's userInfoCallback and redraws again. Code 4101 refreshes only the
 * unread badge and red dot, and 8197 only the friend-count badge.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;

class ProfileEventListener implements EventListener {

	final ProfileView profileView;
	
	ProfileEventListener(ProfileView profileView) {
		this.profileView = profileView;
	}

	@Override
	public void onEvent(int event, int arg1, int arg2, Object obj) {
		switch (event) {
		case 8193:
			profileView.show2();
			UserApi.getInstance().getUserInfo(AccountManager.getInstance().getUserId(),
					profileView.userInfoCallback);
			break;
		case 8194:
			profileView.show2();
			break;
		case 4101:
			// Same rule as show2: a positive unread count shows the number and hides the dot,
			// otherwise the dot shows only while a notification is pending.
			int count = MessageManager.getInstance().getUnreadCount();
			if (count > 0) {
				profileView.taskBadgeText.setVisibility(View.VISIBLE);
				profileView.taskBadgeText.setText(String.valueOf(count));
				profileView.redDot.setVisibility(View.GONE);
			} else {
				profileView.taskBadgeText.setVisibility(View.GONE);
				if (MessageManager.getInstance().hasPendingNotify()) {
					profileView.redDot.setVisibility(View.VISIBLE);
				} else {
					profileView.redDot.setVisibility(View.GONE);
				}
			}
			break;
		case 8195:
			profileView.show2();
			break;
		case 8197:
			if (AccountManager.getInstance().friendCountDelta > 0) {
				profileView.messageBadgeText.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
				profileView.messageBadgeText.setVisibility(View.VISIBLE);
			} else {
				profileView.messageBadgeText.setVisibility(View.GONE);
			}
			break;
		}
		
	}
}
