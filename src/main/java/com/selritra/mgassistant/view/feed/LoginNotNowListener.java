/*
 * Dialog button handler for the "not now" choice of the TipDialog opened by GameFeedView's menu
 * button; it only dismisses that dialog.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class LoginNotNowListener implements DialogButtonListener
{
	final GameFeedView feedView;

	LoginNotNowListener(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
