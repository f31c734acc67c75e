/*
 * Event listener that calls onRefresh on the feed view when an event of type 12321 arrives. All
 * other event types are ignored.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.event.EventListener;

class ReloadEventListener implements EventListener {
	final FeedInfoView owner;
	ReloadEventListener(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public void onEvent(int type, int subType, int errorCode, Object data) {
		switch (type) {
		case 12321:
			owner.onRefresh();
			break;
		default:
			break;
		}
	}
}
