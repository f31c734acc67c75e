/*
 * Closes the feedback result dialog when its button is pressed. It reads the dialog from the
 * owner's resultDialog field, which showResultDialog sets before showing it.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ResultDismissListener implements OnClickListener {

	final FeedBackView owner;

	ResultDismissListener(FeedBackView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.resultDialog.dismiss();
	}

}
