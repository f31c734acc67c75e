/*
 * Event-bus listener that WelfareView registers for event 12311. On that event it hides the card's
 * join section and shows its joined section.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.event.EventListener;

class ChatStateListener implements EventListener {
	final WelfareView welfareView;

	ChatStateListener(WelfareView welfareView){
		this.welfareView = welfareView;
	}
	@Override
	public void onEvent(int what, int arg1, int arg2, Object data) {
		switch (what) {
		case 12311:
			welfareView.joinLayout.setVisibility(View.GONE);
			welfareView.joinedLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
};
