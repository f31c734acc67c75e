/*
 * Confirm-button handler of the creation-success tip; it only closes the dialog, and the dismiss
 * listener then takes the view back.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class OkDialogListener implements DialogButtonListener{

	final CreateGuildCallback parent;

	OkDialogListener(CreateGuildCallback parent){
		this.parent = parent;
	}
	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
	}

}
