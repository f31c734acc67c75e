/*
 * A Runnable that makes a GameAreainfoView's bottom panel and face layout visible when it runs.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

class RevealViewsRunnable implements Runnable {
	final GameAreainfoView owner;

	RevealViewsRunnable(GameAreainfoView gameAreainfoView) {
		owner = gameAreainfoView;
	}

	@Override
	public void run() {
		owner.bottomPanel.setVisibility(View.VISIBLE);
		owner.faceLayout.setVisibility(View.VISIBLE);
	}
}
