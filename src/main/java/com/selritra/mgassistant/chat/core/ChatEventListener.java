/*
 * Dispatches event-bus ids onto the shared ChatService and the ChatManager singleton: three ids
 * reset the service's failCount and then open or close the chat socket, while the others read a
 * JSON payload and ask the service to show or cancel a notification.
 */
package com.selritra.mgassistant.chat.core;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.core.model.SessionInfo;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.logic.AccountManager;

import org.json.JSONObject;

/**
 * Turns the bus events ChatService registers into socket connects and closes, and into the
 * notifications the service shows (the same ids as push/PushMessageHandler).
 */
class ChatEventListener implements EventListener {

	final ChatService service;

	ChatEventListener(ChatService service) {
		this.service = service;
	}

	@Override
	public void onEvent(int eventId, int i1, int i2, Object arg) {
		switch (eventId) {
		case 8193:
			service.failCount = 0;
			// The count is reset even when neither check passes, in which case no socket opens.
			if (AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().isVerified()) {
				ChatManager.getInstance().connect(ServiceInfo.chatUrl, service.socketListener);
			}
			break;
		case 8194:
			service.failCount = 0;
			if (ChatManager.getInstance().socket != null) {
				ChatManager.getInstance().socket.close();
			}
			break;
		case 8196:
			service.failCount = 0;
			// A zero pre-uid means no connect.
			if (AccountManager.getInstance().getPreUid() != 0) {
				ChatManager.getInstance().connect(ServiceInfo.chatUrl, service.socketListener);
			}
			break;
		case 4103:
			if (arg != null) {
				JSONObject json = (JSONObject) arg;
				JSONObject o = json.optJSONObject("msg");
				// is_show_notify defaults to true when absent, so only an explicit false
				// suppresses the friend-apply notification.
				if (o != null && json.optBoolean("is_show_notify", true)) {
					service.notifyFriendApply(new ChatMessage(json.optLong("target_id"), o));
				}
			}
			break;
		case 4100:
			if (arg != null) {
				JSONObject json = (JSONObject) arg;
				JSONObject o = json.optJSONObject("msg");
				if (o != null) {
					SessionInfo session = new SessionInfo();
					session.targetId = json.optLong("target_id");
					// Missing target_id or unread_count read as 0 through the opt getters.
					session.unreadCount = json.optInt("unread_count");
					session.lastMessage = new ChatMessage(session.targetId, o);
					// A message whose parsed sender is null is dropped without notifying.
					if (session.lastMessage.sender != null) {
						service.notifyMessage(session, json);
					}
				}
			}
			break;
		case 4114:
			if (arg != null) {
				service.cancelNotification(arg.toString());
			}
			break;
		}
	}

}
