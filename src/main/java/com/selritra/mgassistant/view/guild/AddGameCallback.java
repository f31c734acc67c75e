/*
 * Appends the games chosen in the add-game dialog to the view's selected list, then refreshes the
 * grid if its adapter already exists.
 */
package com.selritra.mgassistant.view.guild;

import java.util.ArrayList;

import com.selritra.mgassistant.ui.dialog.ListResultCallback;

class AddGameCallback implements ListResultCallback{

	final GuildCreateView outer;
	AddGameCallback(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public void onResult(ArrayList list) {
		outer.selectedGames.addAll(list);
		if(outer.gameAdapter != null){
			outer.gameAdapter.notifyDataSetChanged();
		}
	}

}
