/*
 * Delayed task posted by GameAreaView.onShow. It requests the area list into the view's
 * dataCallback, then offers the start-game guide mask anchored on the header's start_game view.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.GuideMaskPopup;
import com.selritra.service.api.AreaApi;

class GameAreaGuideTask implements Runnable {

	final GameAreaView owner;
	
	GameAreaGuideTask(GameAreaView owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AreaApi.getInstance().listAreas(0, 0,
				owner.dataCallback);
		GuideMaskPopup pop = new GuideMaskPopup(
				owner.getContext());

		// The popup is shown only when showGuide accepts that anchor and key.
		if (pop.showGuide(owner.headerView.findViewById(R.id.start_game),
				"ic_guide_mask_startgame")) {
			pop.show();
		}
	}
}
