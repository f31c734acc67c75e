/*
 * Cancel button of the overlay-mode link prompt. It closes the popup and does nothing else, and
 * the stored handler is never read.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class RightTextAppDismissListener implements ButtonClickListener {
	final ChatRightTextLinkHandler owner;

	RightTextAppDismissListener(ChatRightTextLinkHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
	}
}
