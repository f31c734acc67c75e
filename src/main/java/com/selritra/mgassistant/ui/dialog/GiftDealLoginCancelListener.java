/*
 * Cancel handler for a GiftDealDialog button that closes the dialog passed to the call and does
 * nothing else.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * Only dismisses the dialog that was clicked.
 */
class GiftDealLoginCancelListener implements DialogButtonListener {
	final GiftDealDialog dialog;
	GiftDealLoginCancelListener(GiftDealDialog d){
		this.dialog = d;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
	
}
