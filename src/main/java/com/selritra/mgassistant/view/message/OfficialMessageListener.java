/*
 * Reloads the official-message list through show2 on event types 4119, 8193 and 8194, the three
 * OfficialMessageView registers it for; all other types are ignored.
 */
package com.selritra.mgassistant.view.message;

import com.selritra.event.EventListener;

class OfficialMessageListener implements
		EventListener {

	final OfficialMessageView owner;

	OfficialMessageListener(OfficialMessageView owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int eventType, int eventCode, int remainCount,
			Object data) {
		switch (eventType) {
		case 4119:
			owner.show2();
			break;
		case 8193:
			owner.show2();
			break;
		case 8194:
			owner.show2();
			break;
		}
	}
}
