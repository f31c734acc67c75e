/*
 * Turns the tapped guessed game into an AppInfo2 that carries only its id, name and icon, then
 * opens the personal page with it through ViewLauncher.
 */
package com.selritra.mgassistant.ui.view.gift;

import android.view.View;

import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.GameInfo;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.List;

/**
 * Opens the gifts of the guessed game at the position fixed when the listener was made.
 */
class GuessGameClickListener implements View.OnClickListener {
	final GuessGameLayout layout;
	final List games;
	final int position;

	GuessGameClickListener(GuessGameLayout layout, List games, int position) {
		this.layout = layout;
		this.games = games;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The game is read from the list at tap time, not at construction. The position must still
		// be in range then, and the element must be a GameInfo.
		GameInfo game = (GameInfo) games.get(position);
		AppInfo2 app = new AppInfo2();
		app.appId = game.gameId;
		app.appName = game.name;
		app.appIcon = game.iconUrl;
		ViewLauncher.openPersonal(layout.getContext(), app);
	}
}
