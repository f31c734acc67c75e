/*
 * Login button of the not-logged-in tip: closes the dialog first, then opens the login screen with
 * the page's context and an empty ActionListener array.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class OpenLoginListener implements DialogButtonListener {
	final GuildGiftBagInfoView owner;
	
	OpenLoginListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		dlg.dismiss();
		ViewLauncher.openLogin(owner.getContext(), new ActionListener[0]);
	}
}
