/*
 * Dialog button handler that opens the login view through ViewLauncher with the ChatFootLayout's
 * context, and only then dismisses the dialog, the reverse order of the close-and-open listeners.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class OpenManagerDialogListener implements DialogButtonListener{

	final ChatFootLayout layout ;
	
	OpenManagerDialogListener(ChatFootLayout layout){
		this.layout = layout ;
	}
	
	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		ViewLauncher.openLogin(layout.getContext());
		dialog.dismiss() ;
	}

}
