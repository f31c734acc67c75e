/*
 * Button handler for a ChatFootLayout dialog that opens the login screen through ViewLauncher,
 * passing an empty ActionListener array, and then dismisses the dialog.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class ClearDialogListener implements DialogButtonListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	/**
	 * 立即登陆处理
	 */
	ClearDialogListener(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}
	
	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		// Login is requested before the dialog closes, which is the only difference from
		// ClearAndDismissDialogListener.
		ViewLauncher.openLogin(layout.getContext(), new ActionListener[0]);
		dialog.dismiss();
	}

}
