/*
 * Refreshes the owning gift view's coin and diamond labels from the logged-in user whenever event
 * 8195 arrives. All other event codes are ignored.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.event.EventListener;
import com.selritra.service.logic.AccountManager;

class ConvertEventListener implements EventListener {

	final ConvertGiftView owner;
	
	ConvertEventListener(ConvertGiftView view) {
		owner = view;
	}
	
	@Override
	public void onEvent(int what, int i, int j, Object object) {
		switch (what) {
			case 8195:
				owner.coinText.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
				owner.scoreText.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
				break;
		}
	}
}
