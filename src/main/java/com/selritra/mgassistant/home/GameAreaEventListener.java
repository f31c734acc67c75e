/*
 * Bus listener for GameAreaView that schedules a GameAreaRefreshTask on a Handler bound to the
 * calling thread's looper when one of three event codes arrives.
 */
package com.selritra.mgassistant.home;

import android.os.Handler;

import com.selritra.event.EventListener;

class GameAreaEventListener implements EventListener {
	
	final GameAreaView owner;
	
	GameAreaEventListener(GameAreaView owner){
		this.owner = owner;
		
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Object arg3) {
		switch (eventType) {
		case 8193:
		case 8194:
		case 12291:{
			// Code 8194 waits 300 ms and the other two wait 100 ms. Nothing merges events, so a
			// burst of events runs one refresh per event.
			new Handler().postDelayed(new GameAreaRefreshTask(this),
					eventType == 8194 ? 300L : 100L);
			
			break;
		}
		default:
			break;
		}
	}
}
