/*
 * Cancel-button handler for the remove-game confirmation; it only closes the dialog and leaves the
 * selected game list untouched.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener{

	final GuildCreateView outer;
	CancelDialogListener(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
	}

}
