/*
 * Button handler for a ChatFootLayout dialog. A click dismisses the dialog and performs no other
 * action on the layout.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CloseDialogListener implements DialogButtonListener {

	/** 外部类引用 */
	final ChatFootLayout layout;

	CloseDialogListener(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		// Just closes the dialog, the same as SendLoginCancelListener.
		dialog.dismiss();
	}

}
