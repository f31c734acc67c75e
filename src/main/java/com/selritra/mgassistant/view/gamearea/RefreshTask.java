/*
 * Delayed job posted by GameAreaStrollView.onShow; it requests fresh areas and sends the reply to
 * the view's shared requestCallback.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.service.api.AreaApi;

class RefreshTask implements Runnable {
		
		final GameAreaStrollView owner;
		
		RefreshTask(GameAreaStrollView owner){
			this.owner = owner;
		}
		
		@Override
		public void run() {
			AreaApi.getInstance().searchAreas(owner.requestCallback);	
		}
	}
