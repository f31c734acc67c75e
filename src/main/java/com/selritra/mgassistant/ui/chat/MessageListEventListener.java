/*
 * Bus listener for MessageListView that acts on event codes 4097 and 4101 and ignores all others.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.event.EventListener;

class MessageListEventListener implements EventListener {

	final MessageListView panel;

	MessageListEventListener(MessageListView panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent(int eventCode, int arg1, int arg2, Object msg) {
		switch (eventCode) {
		// Only with at least one item: the first item's state becomes 1 and the list redraws
		// before event 12295 is posted with arg1 1; an empty list posts nothing.
		case 4097: {
			// mark the first item as loading and request more messages
			if (panel.adapter != null && panel.adapter.getCount() > 0) {
				((ChatItem) panel.adapter.getItem(0)).state = 1;
				panel.adapter.notifyDataSetChanged();
				EventBus.getInstance().postEvent(12295, 1, 0, null);
			}
		}
			break;
		case 4101:
		{
			// Event 4101 asks the panel to show itself again.
			panel.show2();
		}
			break;
		default:
			break;
		}
	}

}
