package com.selritra.mgassistant.window;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;

/**
 * Shows the unread message count on the bubble whenever messages or friend requests change.
 */
class UnreadBadgeListener implements EventListener {

	final BubbleLayout bubble;

	UnreadBadgeListener(BubbleLayout bubble) {
		this.bubble = bubble;
	}

	@Override
	public void onEvent(int event, int arg1, int arg2, Object data) {
		int count = MessageManager.getInstance().getUnreadCount();
		if (count > 0) {
			bubble.hintText.setText(String.valueOf(count));
			bubble.hintText.setVisibility(View.VISIBLE);
		} else {
			bubble.hintText.setVisibility(View.GONE);
		}
	}
}
