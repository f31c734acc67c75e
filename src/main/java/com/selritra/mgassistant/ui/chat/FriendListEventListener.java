/*
 * Routes EventBus events to a FriendListView. Event 8197 shows or hides the new-request badge from
 * AccountManager's friendCountDelta, and event 8198 reloads the list.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.service.logic.AccountManager;

class FriendListEventListener implements EventListener {
	
	final FriendListView friendListView;

	FriendListEventListener(FriendListView friendListView) {
		this.friendListView = friendListView;
	}
	
	@Override
	public void onEvent(int event, int arg1, int arg2, Object data) {
		switch (event) {
		case 8197:
			// new friend request count changed
			if (AccountManager.getInstance().friendCountDelta > 0) {
				// A delta of 3 shows the text 3. Zero or a negative delta hides the badge instead.
				friendListView.friendTip.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
				friendListView.friendTip.setVisibility(View.VISIBLE);
			} else {
				friendListView.friendTip.setVisibility(View.GONE);
			}
			break;
		case 8198:
			// Reloading goes through show2, which sends no request while the uid is 0.
			friendListView.show2();
			break;
		default:
			break;
		}

	}

}
