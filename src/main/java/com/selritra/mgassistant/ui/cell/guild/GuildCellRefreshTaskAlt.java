/*
 * When run, notifies the held GuildCell's adapter that its data changed, so bound rows refresh.
 */
package com.selritra.mgassistant.ui.cell.guild;

class GuildCellRefreshTaskAlt implements Runnable {

	final GuildCell cell;

	GuildCellRefreshTaskAlt(GuildCell cell) {
		this.cell = cell;
	}

	@Override
	public void run() {
		cell.adapter.notifyDataSetChanged();
	}
}
