/*
 * Dialog button handler that only closes the dialog it is attached to;
 * GuildGiftBagInfoView.checkLogin sets it as the cancel button of the not-logged-in tip.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelLoginTipListener implements DialogButtonListener {
	final GuildGiftBagInfoView owner;
	
	CancelLoginTipListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		dlg.dismiss();
	}
}
