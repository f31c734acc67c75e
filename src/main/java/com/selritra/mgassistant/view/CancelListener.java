/*
 * Negative-button handler for the login prompt built by WelfareView; a click only dismisses the
 * dialog, and the stored view is not touched.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelListener implements DialogButtonListener{
	final WelfareView welfareView;

	CancelListener(WelfareView welfareView){
		this.welfareView = welfareView;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
