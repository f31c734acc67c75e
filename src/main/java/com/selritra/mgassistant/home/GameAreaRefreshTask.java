/*
 * Runnable posted by GameAreaEventListener that refreshes GameAreaView through owner.owner. It
 * updates the login tip and sets the start-count label from the freshly loaded game list. It then
 * issues a new area-list request answered by the view's dataCallback.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.R;
import com.selritra.service.api.AreaApi;
import com.selritra.service.logic.GameManager;

class GameAreaRefreshTask implements Runnable{

	final GameAreaEventListener owner;
	
	GameAreaRefreshTask(GameAreaEventListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.updateLoginTip();
		
		GameManager.getInstance().loadGames();
		int count = GameManager.getInstance().games.size();
		String text = owner.owner.getResources().getString(
				R.string.start_count, count + "");
		owner.owner.countText.setText(text);

		AreaApi.getInstance().listAreas(0, 0, owner.owner.dataCallback);
	}
	
}
