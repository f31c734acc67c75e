/*
 * Dismisses the dialog passed with the click; that parameter hides the ConvertDialog field of the
 * same name.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

class ConvertCloseListener implements DialogButtonListener {
	final ConvertDialog dialog;
	ConvertCloseListener(ConvertDialog d){
		this.dialog = d;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
