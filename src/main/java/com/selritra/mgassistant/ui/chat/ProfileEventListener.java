package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.common.event.AppEventListener;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.LoginManager;

/**
 * Routes dispatcher events to a ProfileView. Event 8193 also refetches user info, and
 * ProfileLoadHandler redraws again when that arrives.
 */
class ProfileEventListener implements AppEventListener {
	
	final ProfileView profileView;

	ProfileEventListener(ProfileView profileView) {
		this.profileView = profileView;
	}
	
	@Override
	public void onEvent(int event, int arg1, int arg2, Object data) {
		switch (event) {
		case 8193:
			profileView.onRefresh();
			UserApi.getInstance().getUserInfo(LoginManager.getInstance().getUid(), profileView.profileHandler);
			break;
		case 8194:
			profileView.onRefresh();
			break;
		case 8195:
			profileView.onRefresh();
			break;
		// This event updates only the badge, using the same rule as ProfileView.onRefresh.
		case 8197:
			// new friend request count changed
			if (LoginManager.getInstance().newFriendCount > 0) {
				profileView.friendTip.setText(String.valueOf(LoginManager.getInstance().newFriendCount));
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
