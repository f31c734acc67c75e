/*
 * Dialog button handler that dismisses the dialog, then opens the login view through ViewLauncher
 * using the context of the ChatFootLayout it was built with.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class CloseAndOpenManagerListener implements DialogButtonListener {

	final ChatFootLayout layout;

	CloseAndOpenManagerListener(ChatFootLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();

		ViewLauncher.openLogin(layout.getContext());
	}

}
