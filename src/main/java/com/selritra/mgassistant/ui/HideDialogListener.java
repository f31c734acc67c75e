/*
 * Dialog button handler whose click dismisses the dialog it receives and does nothing else with
 * the view or the layout.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class HideDialogListener implements DialogButtonListener{

	final ChatFootLayout layout ;
	
	HideDialogListener(ChatFootLayout layout){
		this.layout = layout ;
	}
	
	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss() ;
	}

}
