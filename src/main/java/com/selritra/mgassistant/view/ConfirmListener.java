/*
 * Positive-button handler of the login prompt in WelfareView. It opens the login screen with an
 * empty action array from the card's context, then dismisses the dialog.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class ConfirmListener implements DialogButtonListener{
	final WelfareView welfareView;

	ConfirmListener(WelfareView welfareView){
		this.welfareView = welfareView;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		ViewLauncher.openLogin(welfareView.getContext(),new ActionListener[] { });
		dialog.dismiss();
	}
}
