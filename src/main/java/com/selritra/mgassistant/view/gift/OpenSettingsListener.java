/*
 * Confirm button of the real-name tip: closes the dialog, then calls
 * ViewLauncher.openPersonalOrLogin with the page's context.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class OpenSettingsListener implements DialogButtonListener {
	final GuildGiftBagInfoView owner;
	
	OpenSettingsListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		dlg.dismiss();
		ViewLauncher.openPersonalOrLogin(owner.getContext());
	}
}
