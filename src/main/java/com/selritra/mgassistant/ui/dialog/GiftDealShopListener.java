package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * Closes the dialog, then opens login with no follow-up actions.
 */
class GiftDealShopListener implements DialogButtonListener {
	final GiftDealDialog dialog;
	GiftDealShopListener(GiftDealDialog d){
		this.dialog = d;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		
		// Uses the field's context, since the dialog parameter hides the field's name.
		ViewLauncher.openLogin(this.dialog.getContext(),new ActionListener[]{});
	}
}
