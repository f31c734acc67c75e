/*
 * Confirm button of the join-guild tip: runs joinGuild, which may open a new dialog or toast, and
 * then dismisses this tip.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class JoinGuildConfirmListener implements DialogButtonListener {
	final GuildGiftBagInfoView owner;
	
	JoinGuildConfirmListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		owner.joinGuild();
		dlg.dismiss();
	}

}
