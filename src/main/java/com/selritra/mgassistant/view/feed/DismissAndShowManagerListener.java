/*
 * Dialog button handler that dismisses its dialog and then opens the login screen from the feed
 * view's context. It supplies an empty ActionListener array, so no extra actions go with it.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class DismissAndShowManagerListener implements DialogButtonListener {
	final FeedInfoView owner;
	DismissAndShowManagerListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		ViewLauncher.openLogin(owner.getContext(), new ActionListener[0]);
	}
}
