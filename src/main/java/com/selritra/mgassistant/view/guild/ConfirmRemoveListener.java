/*
 * Confirm-button handler for removing a game: it closes the dialog, removes the game at the
 * position captured when the dialog opened, then refreshes the grid.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ConfirmRemoveListener implements DialogButtonListener{

	final GuildCreateView outer;
	final int position;

	ConfirmRemoveListener(GuildCreateView outer,int position){
		this.outer = outer;
		this.position = position;
	}
	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
		outer.selectedGames.remove(position);
		if(outer.gameAdapter!=null)
			outer.gameAdapter.notifyDataSetChanged();
	}

}
