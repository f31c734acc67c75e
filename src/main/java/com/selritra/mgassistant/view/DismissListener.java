/*
 * Dialog button handler tied to a ChatView that only dismisses the dialog; the click never uses
 * the stored chat view.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissListener implements DialogButtonListener{
	final ChatView chatView;

	DismissListener(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
