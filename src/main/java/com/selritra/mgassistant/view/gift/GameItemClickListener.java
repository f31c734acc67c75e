/*
 * Click handler that opens a game's personal page: it keeps the list and index it was built with,
 * and on click casts that entry to AppInfo2 and passes it to ViewLauncher.openPersonal with the
 * layout's context.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.service.model.AppInfo2;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.List;

class GameItemClickListener implements View.OnClickListener{
	final GuessGameLayout layout;
	final List items;
	final int position;

	GameItemClickListener(GuessGameLayout guessGameLayout, List games,
			int index) {
		this.layout = guessGameLayout;
		this.items = games;
		this.position = index;
	}

	@Override
	public void onClick(View v) {
		AppInfo2 app = (AppInfo2)items.get(position);
		ViewLauncher.openPersonal(layout.getContext(), app);
		
	}
}
