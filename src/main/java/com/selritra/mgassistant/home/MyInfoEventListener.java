/*
 * Keeps MyInfoView current. Codes 8193, 8194 and 8195 redraw it with show2, and 8193 also asks
 * UserApi for fresh user info, answered by the view's MyInfoResponseHandler. Code 8197 only
 * updates the friend badge from friendCountDelta. Any other code, such as 4101, which MyInfoView
 * also registers, does nothing.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;

class MyInfoEventListener implements EventListener {
	
	final MyInfoView view;

	MyInfoEventListener(MyInfoView view) {
		this.view = view;
	}
	
	@Override
	public void onEvent(int hash, int eventType, int code, Object res) {
		switch (hash) {
		case 8193:
			view.show2();
			UserApi.getInstance().getUserInfo(AccountManager.getInstance().getUserId(), view.responseHandler);
			break;
		case 8194:
			view.show2();
			break;
		case 8195:
			view.show2();
			break;
		case 8197:
			if (AccountManager.getInstance().friendCountDelta > 0) {
				view.friendTipView.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
				view.friendTipView.setVisibility(View.VISIBLE);
			} else {
				view.friendTipView.setVisibility(View.GONE);
			}
			break;
		}
	}

}
