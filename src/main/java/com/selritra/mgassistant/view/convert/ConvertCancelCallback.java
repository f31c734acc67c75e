/*
 * Dialog button handler that only dismisses the dialog it is given and starts no gift action.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ConvertCancelCallback implements DialogButtonListener {

	final ConvertGiftView owner;
	
	ConvertCancelCallback(ConvertGiftView view) {
		owner = view;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();
	}

}
