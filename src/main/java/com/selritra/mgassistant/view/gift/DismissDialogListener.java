/*
 * Dialog button handler that only closes its dialog; JoinReasonCallback uses it as the OK button
 * of the cannot-join tip shown for error 922.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener {
	final JoinReasonCallback owner;
	
	DismissDialogListener(JoinReasonCallback owner) {
		this.owner = owner;
	}
	@Override
	public void onButtonClick(View v, DMCommonDialog dlg) {
		dlg.dismiss();
	}
}
