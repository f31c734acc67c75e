/*
 * Reacts to event-bus events for its chat view. Three event codes re-query history for the current
 * target or refresh a public chat. A fourth fetches the ongoing room, but only when its payload
 * names the current target; any other code does nothing.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.service.api.AppApi3;

class ChatEventListener
    implements EventListener{
	
	final WelfareChatView owner;
	
	ChatEventListener(WelfareChatView welfarechatview){
		owner = welfarechatview;
	}
	
	@Override
	public void onEvent(int i, int j, int k, Object obj)
	{
		switch (i) {
			case 4097:
				if (owner.targetId == j) {
					ChatManager2.getInstance().queryHistory(owner.targetId, 1, owner.getMinId(), 0L, 50, owner.historyCallback);
				}
				break;
			case 4098:
				if (owner.chatType.equals("pub_chat")) {
					owner.refreshChat(owner.targetId);
				}
				break;
			case 4099:
				if (owner.targetId == j) {
					ChatManager2.getInstance().queryHistory(owner.targetId, 2, owner.getMinId(), 0L, 50, owner.historyCallback);
				}
				break;
			case 4104:
				try {
					// A null payload fails in toString and a non-numeric one in parseLong, and
					// both end in the empty catch.
					long l = Long.parseLong(obj.toString());
					if (owner.targetId == l) {
						AppApi3.getInstance().getOngoingRoom(owner.targetId, owner.ongoingCallback);
					}
				} catch (Exception e) {
					// events without a usable chat id payload are ignored
				}
				break;
			default:
				break;
		}
	}

}
