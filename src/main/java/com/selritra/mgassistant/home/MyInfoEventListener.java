package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.common.event.EventListener;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.LoginManager;

/**
 * Routes EventCenter events to MyInfoView. It switches on hash, not on eventType.
 */
class MyInfoEventListener implements EventListener {
	
	final MyInfoView view;

	MyInfoEventListener(MyInfoView view) {
		this.view = view;
	}
	
	@Override
	public void onEvent(int hash, int eventType, int code, Object res) {
		switch (hash) {
		// Besides redrawing, 8193 requests fresh user info; the reply redraws again through
		// MyInfoResponseHandler.
		case 8193:
			view.onStart();
			UserApi.getInstance().getUserInfo(LoginManager.getInstance().getUid(), view.responseHandler);
			break;
		case 8194:
			view.onStart();
			break;
		case 8195:
			view.onStart();
			break;
		// Refreshes only the friend badge, with the same rule as onStart: shown only when the
		// count is positive.
		case 8197:
			if (LoginManager.getInstance().newFriendCount > 0) {
				view.friendTipView.setText(String.valueOf(LoginManager.getInstance().newFriendCount));
				view.friendTipView.setVisibility(View.VISIBLE);
			} else {
				view.friendTipView.setVisibility(View.GONE);
			}
			break;
		}
	}

}
