/*
 * Dialog button handler that only closes the dialog it is attached to;
 * GuildGiftBagInfoView.joinGuild sets it as the decline button of the login-to-join tip.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelJoinTipListener implements DialogButtonListener {
	final GuildGiftBagInfoView owner;
	
	CancelJoinTipListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		dlg.dismiss();
	}

}
