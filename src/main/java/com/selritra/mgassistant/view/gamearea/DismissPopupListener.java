/*
 * Handles the button that createMenuPopup in GameAreainfoView binds to the cancel label: a click
 * only closes the ConfirmPopup it receives, and no login flow starts.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#createMenuPopup()
 * 
 */
class DismissPopupListener implements ButtonClickListener {

	final GameAreainfoView owner;

	DismissPopupListener(GameAreainfoView gameareainfoview) {
		this.owner = gameareainfoview;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup popup) {
		popup.dismiss();
	}
}
