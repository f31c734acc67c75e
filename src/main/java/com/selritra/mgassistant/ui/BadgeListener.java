/*
 * Keeps FriendsListView's new-friend badge and list in step with two events. Event 8197 redraws
 * the badge from AccountManager's friendCountDelta, and event 8198 re-runs show2.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.service.logic.AccountManager;

class BadgeListener implements EventListener {
	final FriendsListView owner;
	BadgeListener(FriendsListView owner){
		this.owner=owner;
	}
	@Override
	public void onEvent(int event, int param1, int param2, Object object) {
		switch (event) {
		case 8197:
			int count = AccountManager.getInstance().friendCountDelta;
			// A count of zero or less hides the badge instead of showing 0.
			if (count > 0) {
				owner.newFriendCountText.setText(String.valueOf(count));
				owner.newFriendCountText.setVisibility(View.VISIBLE);
			} else {
				owner.newFriendCountText.setVisibility(View.GONE);
			}
			break;
		case 8198:
			owner.show2();
			break;
		}
	}
}
