package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * Only dismisses the dialog that was clicked.
 */
class GiftDealCloseListener2 implements DialogButtonListener {
	final GiftDealDialog dialog;
	GiftDealCloseListener2(GiftDealDialog d){
		this.dialog = d;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
	
}
