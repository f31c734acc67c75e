/*
 * When run, tells the held GuildCell's adapter that its data changed, so its rows rebind.
 */
package com.selritra.mgassistant.ui.cell.guild;

class GuildCellRefreshTask implements Runnable {

	final GuildCell cell;

	GuildCellRefreshTask(final GuildCell cell) {
		this.cell = cell;
	}

	@Override
	public void run() {
		cell.adapter.notifyDataSetChanged();
	}
}
