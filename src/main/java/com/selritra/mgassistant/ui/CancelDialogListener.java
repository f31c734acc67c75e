/*
 * Cancel handler for the take-photo login prompt in ChatFootLayout: pressing the button only
 * dismisses the dialog.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener {
	final ChatFootLayout layout;

	CancelDialogListener(ChatFootLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
