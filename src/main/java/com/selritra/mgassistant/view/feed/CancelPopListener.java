/*
 * Popup button handler for the "not now" choice of the login popup built in GameFeedView; a click
 * only dismisses the popup it is given.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class CancelPopListener implements ButtonClickListener
{
	final GameFeedView feedView;

	CancelPopListener(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
	}
}
