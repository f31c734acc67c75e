/*
 * Handles the tip dialog shown when a search is tried with an empty keyword. It dismisses the
 * dialog, then refocuses the search input and opens the keyboard. Focus comes first because
 * showKeyboard targets searchInput.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class SearchDialogListener implements DialogButtonListener {
	final GameAreaSearchView owner;

	SearchDialogListener(GameAreaSearchView gameAreaSearchView) {
		owner = gameAreaSearchView;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {

		dialog.dismiss();
		this.owner.searchInput.requestFocus();
		this.owner.showKeyboard();
	}
}
