/*
 * Dialog button handler whose only effect is dismissing the dialog passed to it. It changes no
 * state on the owning feed view.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CloseDialogListener implements DialogButtonListener {
	final FeedInfoView owner;
	CloseDialogListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
