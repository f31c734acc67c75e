/*
 * Closes the confirm popup when its button is pressed and does nothing else. The stored feed cell
 * is never read.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class GameFeedDismissListener implements ButtonClickListener {
	final GameFeedCell cell;

	GameFeedDismissListener(GameFeedCell cell) {
		this.cell = cell;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
	}
}
