/*
 * Reloads the upcoming list when event 8193, 8194 or 8195 arrives, the ids GiftUpcomingView
 * registers it for, by requesting the list through the view's firstPageCallback; any other id is
 * ignored.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.event.EventListener;
import com.selritra.service.api.GiftApi;

class GiftUpcomingRefreshListener implements EventListener{
	final GiftUpcomingView upcomingView;
	
	GiftUpcomingRefreshListener(GiftUpcomingView GiftUpcomingView){
		this.upcomingView = GiftUpcomingView;
	}

	@Override
	public void onEvent(int eventId, int arg1, int arg2, Object o) {
		switch (eventId) {
		case 8193:
		case 8194:
		case 8195:
			GiftApi.getInstance().getUpcomingList(upcomingView.firstPageCallback);
			break;
		}
	}
}
