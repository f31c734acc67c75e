/*
 * StrategyView registers this listener for three EventBus codes; onEvent ignores all of them.
 */
package com.selritra.mgassistant.home;

import com.selritra.event.EventListener;

class StrategyEventListener implements EventListener {

	final StrategyView view;
	
	StrategyEventListener(StrategyView view) {
		this.view = view;
	}
	
	@Override
	public void onEvent(int hash, int eventType, int code, Object res) {
	}

}
