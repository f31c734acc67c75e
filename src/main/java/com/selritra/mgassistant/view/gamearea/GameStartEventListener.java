/*
 * On event 12291 it rebuilds the owner's game items from GameManager and notifies the adapter;
 * other events are ignored.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.event.EventListener;

class GameStartEventListener implements EventListener {
	final GameStartListView owner;

	GameStartEventListener(GameStartListView gameStartListView) {
		owner = gameStartListView;
	}

	@Override
	public void onEvent(int event, int params, int extra, Object obj) {
		switch (event) {
		case 12291:
			this.owner.buildGameItems();
			// adapter is null until show2 first runs, so the items can be rebuilt without a
			// notify.
			if (this.owner.adapter != null)
				this.owner.adapter.notifyDataSetChanged();
			break;
		}
	}
}
