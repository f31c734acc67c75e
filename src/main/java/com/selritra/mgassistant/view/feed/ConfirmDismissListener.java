/*
 * Dialog button handler that closes the dialog it was attached to. It leaves the feed view and its
 * data untouched.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ConfirmDismissListener implements DialogButtonListener {
	final FeedInfoView owner;
	ConfirmDismissListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
