/*
 * Confirm button handler for the gift dialog: it dismisses the dialog, then asks the owning view
 * to exchange the gift it holds at the moment of the click.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ConvertConfirmCallback implements DialogButtonListener {

	final ConvertGiftView owner;
	
	ConvertConfirmCallback(ConvertGiftView view) {
		owner = view;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();
		owner.exchangeGift(owner.gift);
	}

}
