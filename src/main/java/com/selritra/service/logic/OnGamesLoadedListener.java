/*
 * Callback that receives the button list parsed for the current game.
 */
package com.selritra.service.logic;

import java.util.List;

public interface OnGamesLoadedListener {
	public void onGamesLoaded(List btns);
}
