/*
 * Routes numeric event-bus events to the push service. Some codes open or close the shared socket
 * and reset or saturate the service's idle counter. Others decode a JSON or model payload and ask
 * the service to show or cancel a notification. One code shows a task-finished toast and logs an
 * analytics event, and codes not listed are ignored.
 */
package com.selritra.mgassistant.push;

import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.mgassistant.chat.store.SocketManager;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.model.TaskInfo;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class PushMessageHandler implements EventListener {
	
	final PushService service;
	
	PushMessageHandler(PushService service){
		this.service = service;
	}

	@Override
	public void onEvent(int eventId, int i1, int i2, Object arg) {
		switch (eventId) {
		// Setting idleCount to 20 stops ReconnectTask from reconnecting, since it needs idleCount
		// below 20. The close that follows therefore stays closed until a connect event resets the
		// count.
		case 4121:
			service.idleCount = 20;
			if (SocketManager.getInstance().connection != null) {
				SocketManager.getInstance().connection.close();
			}
			break;
		// Resetting idleCount to 0 lets ReconnectTask work again. The socket connects only for a
		// user with a uid, a session id and status 0 or 2.
		case 8193:
			service.idleCount = 0;
			if (PushSession.getInstance().isNormalUser()
					|| PushSession.getInstance().isSpecialUser()) {
				SocketManager.getInstance().connect(
						PushSession.getInstance().getUrl(), service.pushListener);
			}
			break;
		case 8194:
			service.idleCount = 0;
			if (SocketManager.getInstance().connection != null) {
				SocketManager.getInstance().connection.close();
			}
			break;
		// Connects to the chat URL only when the stored pre_uid is non-zero. getPreUid also saves
		// that value again as a side effect.
		case 8196:
			service.idleCount = 0;
			if (PushSession.getInstance().getPreUid() != 0) {
				SocketManager.getInstance().connect(
						ServiceInfo.chatUrl, service.pushListener);
			}
			break;
		case 4103:
			if (arg != null) {
				JSONObject json = (JSONObject) arg;
				long userId = json.optLong("target_id");
				JSONObject o = json.optJSONObject("msg");
				if (o != null) {
					ChatMessage m = new ChatMessage(userId, o);
					boolean notify = json.optBoolean("is_show_notify", true);
					if (notify) {
						service.showFriendNotification(m);
					}
				}
			}
			break;
		case 4120:
			if (arg != null) {
				PushMessage msg = (PushMessage) arg;
				service.showSystemNotification(msg);
			}
			break;
		case 4100:
			// arg is cast and read directly here. item.chat, and so the notification, exists only
			// when the payload has a msg object, and is_show_notify defaults to true.
			JSONObject json = (JSONObject) arg;
			int unreadCount = json.optInt("unread_count");
			int targetId = json.optInt("target_id");
			JSONObject o = json.optJSONObject("msg");
			ChatItem item = new ChatItem();
			item.state = unreadCount;
			if (o != null) {
				item.chat = new ChatMessage(targetId, o);
				item.messageId = targetId;
			}
			boolean notify = json.optBoolean("is_show_notify", true);
			if (notify && item.chat != null) {
				service.showGroupNotification(item,json);
			}
			break;
		case 4116:
			if (arg != null) {
				ChatItem chatItem = (ChatItem) arg;
				service.showChatNotification(chatItem);
			}
			break;
		case 4118:
			if (arg != null) {
				PushNotification msg = (PushNotification) arg;
				service.showMessageNotification(msg);
			}
			break;
		case 4114:
			String json_data = arg.toString();
			service.cancelNotification(json_data);
			break;
		case 12312:
			if (arg != null) {
				TaskInfo msg = (TaskInfo) arg;
				ToastUtil.show(msg.name);
				Logger.logEvent(AnalyticsEvent.TaskFinish, "" + msg.taskId);
			}
			break;
		}
	}

}
