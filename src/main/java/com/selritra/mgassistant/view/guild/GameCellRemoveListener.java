/*
 * Forwards a game cell's remove action, identified by grid position, to the view's
 * remove-confirmation dialog.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.ui.cell.guild.GuildEditGameSelectListener;

class GameCellRemoveListener implements GuildEditGameSelectListener{

	final GuildCreateView outer;
	GameCellRemoveListener(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public void onSelect(int position) {
		outer.showRemoveGameDialog(position);
	}

}
