/*
 * Button handler for a ChatFootLayout dialog that closes the dialog and then opens the login
 * screen through ViewLauncher, passing an empty ActionListener array.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class ClearAndDismissDialogListener implements DialogButtonListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	/**
	 * 立即登陆处理
	 */
	ClearAndDismissDialogListener(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}
	
	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		// Dismissing comes first here; ClearDialogListener performs the same two steps in the
		// reverse order.
		dialog.dismiss();
		ViewLauncher.openLogin(layout.getContext(), new ActionListener[0]);
	}

}
