package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class PopupCancelListener implements ButtonClickListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	PopupCancelListener(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}
	
	@Override
	public void onButtonClick(View v, ConfirmPopup popup) {
		// Cancel only closes the popup; nothing is sent and no state changes.
		popup.dismiss();
	}

}
