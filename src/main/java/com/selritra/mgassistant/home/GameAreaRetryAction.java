/*
 * Runs once the login flow started from GameAreaView's login tip calls onDone. It requests
 * recommended areas, whose reply goes to the view's guessCallback.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.service.api.AreaApi;

class GameAreaRetryAction implements ActionListener {
	
	final GameAreaView owner;
	
	GameAreaRetryAction(GameAreaView owner){
		this.owner = owner;
	}

	@Override
	public void onDone() {

		AreaApi.getInstance().listRecommendedAreas(owner.guessCallback);

	}

}
