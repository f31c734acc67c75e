/*
 * Turns the session-list reply into sessions. Each "data" entry that has a "msg" object becomes a
 * ChatMessage and a SessionInfo, which are passed to ChatManager2.addSession with the entry's
 * unread_count.
 */
package com.selritra.mgassistant.chat.core;

import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.core.model.SessionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明: 会话列表的回调接口
 */
class SessionListCallback extends ResponseCallback {

	final ConnectCallback connectCallback;

	SessionListCallback(ConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}

	@Override
	public void onResult(int type, JSONObject json) {
		if (json != null && type == 0) {
			final JSONArray array = json.optJSONArray("data");
			// A non-zero type, a null reply, or a missing or empty "data" array adds no sessions.
			if (array != null && array.length() > 0) {
				final int size = array.length();
				for (int i = 0; i < size; i++) {
					final JSONObject m = array.optJSONObject(i);
					final int targetId = m.optInt("target_id");
					final int unreadCount = m.optInt("unread_count");
					final JSONObject msgObj = m.optJSONObject("msg");
					if (msgObj != null) {
						final ChatMessage msg = new ChatMessage(targetId,
								msgObj);
						// When target_id is the user's own id, the session is keyed by the sender
						// instead. For example, with self id 7, an entry with target_id 7 whose
						// sender id is 12 becomes session 12.
						if (targetId == ChatManager2.getInstance()
								.getSelfInfo().userId) {
							msg.targetId = msg.sender.userId;
						}

						// The session's name, avatar and type come from the message sender, not
						// from the entry itself.
						final SessionInfo s = new SessionInfo();
						s.targetId = msg.targetId;
						s.nickName = msg.sender.nickName;
						s.avatar = msg.sender.avatar;
						s.userType = msg.sender.userType;
						ChatManager2.getInstance().addSession(s, msg,
								unreadCount);
					}
				}
			}
		}
	}
}
