/*
 * Login handler for the take-photo prompt in ChatFootLayout: it dismisses the dialog, then opens
 * the login page through ViewLauncher with no follow-up actions.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class NavigateDialogListener implements DialogButtonListener {
	final ChatFootLayout layout;

	NavigateDialogListener(ChatFootLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();
		ViewLauncher.openLogin(this.layout.getContext(), new ActionListener[0]);
	}
}
