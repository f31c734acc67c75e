/*
 * Implements the push binder API inside the service by turning each call into work on shared
 * singletons. Account, user info and listener calls update PushSession. sendRequest hands parsed
 * JSON to SocketManager together with a ServerCallback that relays the reply. Connection and
 * session commands post bare EventBus events, and the notify methods parse their payload into a
 * model object that becomes the event argument. Parse failures are printed and swallowed, not
 * returned to the caller.
 */
package com.selritra.mgassistant.push;

import com.selritra.event.EventBus;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.store.SocketManager;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.service.model.TaskInfo;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatServiceBinder extends ChatServiceStub {

	@Override
	public void pushUserInfo(String payload) {
        Logger.logInfo("push", payload.toString());
		PushSession.getInstance().updateUserInfo(payload);
	}

	@Override
	public void setInterval(long intervalTime) {
	}

	@Override
	public void registerCallback(APICallback callback) {
		PushSession.getInstance().registerListener(callback);
	}

	@Override
	public void sendRequest(String api, int req, final SioCallback callback) {
		try {
			// A malformed request string ends in the catch below, so nothing is sent and the
			// caller's callback is never invoked.
			JSONObject json = new JSONObject(api);
			ServerCallback c = new ServerCallback(this, callback);
			SocketManager.getInstance().send(json, req, c);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void unbind() {
		EventBus.getInstance().postEvent(8194, 0, 0,
				null);
	}

	@Override
	public void connect() {
		EventBus.getInstance().postEvent(8193, 0, 0, null);
	}

	@Override
	public void unregisterCallback(APICallback callback) {
		PushSession.getInstance().unregisterListener(callback);
	}

	@Override
	public void setAccount(String url) {
		// Null, empty or unchanged URLs return early, so resending the current account does not
		// reconnect. A new URL is stored first, and then event 8193 fires, the same event
		// connect() posts.
		if (HtmlEntities.isEmptyOrNull(url)
				|| url.equals(PushSession.getInstance().getUrl()))
			return;
		PushSession.getInstance().setUrl(url);
		EventBus.getInstance().postEvent(8193, 0, 0, null);
	}

	@Override
	public void requestSync() {
		EventBus.getInstance().postEvent(8196, 0, 0, null);
	}

	@Override
	public void notifyPrivateMessage(String json) {
		try {
			JSONObject object = new JSONObject(json);
			EventBus.getInstance().postEvent(4100, 0, 0,
					object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearSession() {
		EventBus.getInstance().postEvent(4121, 0, 0, null);
	}

	@Override
	public void notifyGroupMessage(String payload) {
		try {
			JSONObject msg = new JSONObject(payload);
			// group_id and the nested msg object build the ChatMessage. When msg is missing,
			// optJSONObject yields null.
			int id = msg.optInt("group_id");
			String name = msg.optString("group_name");
			msg.optInt("guild_id");
			msg.optInt("unread_count");
			JSONObject object = msg.optJSONObject("msg");

			ChatMessage message = new ChatMessage(id, object);
			// Stamped with the local receive time.
			message.timeStamp = System.currentTimeMillis();

			// Wrapped as a type-5 ChatItem whose text is the group name and whose content and flag
			// are the sender's avatar and user type, then posted as event 4116.
			ChatItem chat = new ChatItem();
			chat.messageId = message.chatId;
			chat.text = name;
			chat.content = message.user.avatar;
			chat.flag = message.user.userType;
			chat.type = 5;
			chat.chat = message;
			EventBus.getInstance().postEvent(4116, 0,
					0, chat);
		} catch (Exception any) {
			any.printStackTrace();
		}
	}

	@Override
	public void notifyPostReply(String payload) {
		try {
			JSONObject msg = new JSONObject(payload);
			msg.optInt("unread_count");
			JSONObject object = msg.optJSONObject("msg");
			PushNotification message = new PushNotification(object);
			EventBus.getInstance().postEvent(4118, 0, 0,
					message);
		} catch (Exception any) {
			any.printStackTrace();
		}
	}

	@Override
	public void notifySysMessage(String payload) {
		try {
			JSONObject msg = new JSONObject(payload);
			msg.optInt("unread_count");
			JSONObject object = msg.optJSONObject("msg");
			PushMessage message = new PushMessage(object);
			// Falls back to the top-level click_act when the nested message carries no click
			// action of its own.
			if (HtmlEntities.isEmptyOrNull(message.clickAction)) {
				message.clickAction = msg.optString("click_act");
			}

			EventBus.getInstance().postEvent(4120, 0,
					0, message);
		} catch (Exception any) {
			any.printStackTrace();
		}
	}

	@Override
	public void notifyTask(String payload) {
		try {
			JSONObject object = new JSONObject(payload);
			// Only the nested msg object reaches TaskInfo, which is posted as event 12312.
			JSONObject msg = object.optJSONObject("msg");
			TaskInfo taskInfo = new TaskInfo(msg);
			EventBus.getInstance().postEvent(12312, 0, 0,
					taskInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
