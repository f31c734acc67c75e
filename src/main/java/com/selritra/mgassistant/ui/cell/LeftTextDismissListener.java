/*
 * Cancel button of the Activity-mode link prompt. It closes the popup and does nothing else, and
 * the stored handler is never read.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class LeftTextDismissListener implements ButtonClickListener {
	final ChatLeftTextLinkHandler owner;

	LeftTextDismissListener(ChatLeftTextLinkHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
	}
}
