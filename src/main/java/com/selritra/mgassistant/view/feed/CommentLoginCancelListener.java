/*
 * Handles the cancel button of the login prompt that FeedInfoView shows before commenting;
 * clicking it only dismisses the dialog and leaves the view as it was.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CommentLoginCancelListener implements DialogButtonListener {
	final FeedInfoView owner;
	CommentLoginCancelListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
