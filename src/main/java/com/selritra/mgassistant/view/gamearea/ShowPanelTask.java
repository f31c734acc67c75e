/*
 * Opens the picture picker inside the bottom panel. The picture button posts it with a 200 ms
 * delay when the bottom panel was hidden.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#onClick(View)
 * 
 */
class ShowPanelTask implements Runnable {

	final GameAreainfoView owner;

	ShowPanelTask(GameAreainfoView gameareainfoview) {
		this.owner = gameareainfoview;
	}

	@Override
	public void run() {
		owner.bottomPanel.setVisibility(View.VISIBLE);
		owner.picLayout.setVisibility(View.VISIBLE);
	}
}
