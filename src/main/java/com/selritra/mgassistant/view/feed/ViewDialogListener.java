/*
 * Dialog button handler for a GameFeedView that dismisses the dialog first and then opens the
 * login screen through ViewLauncher, passing an empty array of action listeners.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class ViewDialogListener implements DialogButtonListener {
	final GameFeedView feed;

	ViewDialogListener(GameFeedView v) {
		this.feed = v;
	};

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		ViewLauncher.openLogin(feed.getContext(),
				new ActionListener[] {});
	}
}
