/*
 * Button handler for the login prompt's cancel button. It only closes the popup and leaves the
 * owning view unchanged.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class CancelPromptListener implements ButtonClickListener {
	final ShortcutChatView owner;

	CancelPromptListener(ShortcutChatView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup popMenu) {
		popMenu.dismiss();
	}
}
