/*
 * Cancel handler for a ChatFootLayout dialog; a click dismisses the dialog and nothing else
 * happens.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class SendLoginCancelListener implements DialogButtonListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	SendLoginCancelListener(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}
	
	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();
	}

}
