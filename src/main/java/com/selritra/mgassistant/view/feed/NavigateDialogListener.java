/*
 * Login button handler for the prompt FeedInfoView shows when an anonymous user taps praise. It
 * dismisses the dialog, then opens the login view, passing an empty ActionListener array.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class NavigateDialogListener implements DialogButtonListener {

	final FeedInfoView feedView;

	NavigateDialogListener(FeedInfoView feedView) {
		this.feedView = feedView;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		ViewLauncher.openLogin(feedView.getContext(), new ActionListener[0]);
	}
}
