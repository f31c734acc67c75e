package com.selritra.mgassistant.view.gamearea;

import android.view.View;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#onClick(View)
 * 
 */
class ShowFacePanelTask implements Runnable {

	final GameAreainfoView owner;

	ShowFacePanelTask(GameAreainfoView gameareainfoview) {
		this.owner = gameareainfoview;
	}

	@Override
	public void run() {
		// Posted 200 ms after the face button. Opens the bottom panel on the emoji chooser.
		owner.bottomPanel.setVisibility(View.VISIBLE);
		owner.faceLayout.setVisibility(View.VISIBLE);
	}
}
