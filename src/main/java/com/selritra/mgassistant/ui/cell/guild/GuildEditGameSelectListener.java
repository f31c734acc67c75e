/*
 * Receives the index of a game row; GuildEditGameClickListener calls it when its row is clicked.
 */
package com.selritra.mgassistant.ui.cell.guild;

public interface GuildEditGameSelectListener {

	void onSelect(int position);
}
