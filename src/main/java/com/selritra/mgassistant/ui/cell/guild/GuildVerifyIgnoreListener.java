/*
 * Receives the list position of the application whose ignore button was clicked.
 */
package com.selritra.mgassistant.ui.cell.guild;

public interface GuildVerifyIgnoreListener {

	void onIgnore(int position);

}
