package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;

/**
 * Routes EventBus events to a ProfileView. Event 8193 also refetches user info, and
 * ProfileLoadHandler redraws again when that arrives.
 */
class ProfileEventListener implements EventListener {
	
	final ProfileView profileView;

	ProfileEventListener(ProfileView profileView) {
		this.profileView = profileView;
	}
	
	@Override
	public void onEvent(int event, int arg1, int arg2, Object data) {
		switch (event) {
		case 8193:
			profileView.show2();
			UserApi.getInstance().getUserInfo(AccountManager.getInstance().getUserId(), profileView.profileHandler);
			break;
		case 8194:
			profileView.show2();
			break;
		case 8195:
			profileView.show2();
			break;
		// This event updates only the badge, using the same rule as ProfileView.show2.
		case 8197:
			// new friend request count changed
			if (AccountManager.getInstance().friendCountDelta > 0) {
				profileView.friendTip.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
				profileView.friendTip.setVisibility(View.VISIBLE);
			} else {
				profileView.friendTip.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

}
