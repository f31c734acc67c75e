/*
 * Dialog button handler that only dismisses the dialog it belongs to; MyFeedCollectView uses it as
 * the cancel button of its delete prompt.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener {
	final MyFeedCollectView owner;

	CancelDialogListener(MyFeedCollectView view) {
		owner = view;
	};

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
