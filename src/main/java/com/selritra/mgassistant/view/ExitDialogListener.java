/*
 * Dialog button handler that first dismisses the dialog and then calls the chat view's goBack, so
 * one click does both.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ExitDialogListener implements DialogButtonListener {

	final ChatView chatView;

	ExitDialogListener(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		chatView.goBack();
	}
}
