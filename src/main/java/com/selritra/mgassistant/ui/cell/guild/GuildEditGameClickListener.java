/*
 * Click listener fixed to one row index when it is built; on click it passes that index to the
 * cell's removeListener, or does nothing if none is set.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

class GuildEditGameClickListener implements View.OnClickListener {

	final GuildEditGameCell cell;
	final int index;

	GuildEditGameClickListener(GuildEditGameCell cell, int index) {
		this.cell = cell;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (cell.removeListener != null) {
			cell.removeListener.onSelect(index);
		}
	}

}
