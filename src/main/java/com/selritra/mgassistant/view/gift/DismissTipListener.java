/*
 * Dialog button handler that only closes its dialog; GuildGiftBagInfoView.showRealNameTip uses it
 * as the cancel button of the real-name tip.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissTipListener implements DialogButtonListener {
	final GuildGiftBagInfoView owner;
	
	DismissTipListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		dlg.dismiss();
	}

}
