package com.selritra.mgassistant.chat.core;

import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.core.model.SenderInfo;
import com.selritra.mgassistant.chat.core.model.SessionInfo;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request builder and session store of the old chat client. The requests go through the one
 * push service (MessageManager) and the sessions live in its database (chat/db/DatabaseHelper),
 * so the old callers share the main client's socket and file.
 */
public class ChatManager2 {

	private static ChatManager2 instance;

	public static ChatManager2 getInstance() {
		if (instance == null) {
			instance = new ChatManager2();
		}
		return instance;
	}

	/**
	 * The "atom" log-in request sent when the socket opens.
	 */
	public static JSONObject createOpenRequest() {
		return MessageManager.getInstance().buildAtomRequest(("atom" + System.currentTimeMillis()).hashCode());
	}

	/**
	 * Passes the main client's reply (code, whole reply) on to an old-style callback.
	 */
	static com.selritra.mgassistant.chat.store.ResponseCallback wrap(final ResponseCallback callback) {
		return new com.selritra.mgassistant.chat.store.ResponseCallback() {
			@Override
			public void onResult(int code, JSONObject data) {
				if (callback != null) {
					callback.onResult(code, data);
				}
			}
		};
	}

	/**
	 * Logs in on the open socket; the callback gets the reply code.
	 */
	public void connect(ResponseCallback callback) {
		MessageManager.getInstance().sendAtomRequest(wrap(callback));
	}

	/**
	 * Pulls the unread private sessions (pull_notify chat_type 2).
	 */
	public void fetchSessions(ResponseCallback callback) {
		MessageManager.getInstance().pullPrivateNotify(wrap(callback));
	}

	public SenderInfo getSelfInfo() {
		SenderInfo self = new SenderInfo();
		self.userId = AccountManager.getInstance().getUserId();
		self.nickName = AccountManager.getInstance().loginUser.nickname;
		self.avatar = AccountManager.getInstance().loginUser.avatar;
		self.userType = AccountManager.getInstance().loginUser.type;
		return self;
	}

	/**
	 * Stores a private session with its last message and unread count.
	 */
	public void addSession(SessionInfo session, ChatMessage msg, int unreadCount) {
		MessageManager.getInstance().saveSession(toItem(session), toChat(msg), unreadCount);
	}

	/**
	 * The main client's session item for an old private session.
	 */
	static ChatItem toItem(SessionInfo session) {
		ChatItem item = new ChatItem();
		item.messageId = session.targetId;
		item.type = 2;
		item.text = session.nickName;
		item.content = session.avatar;
		item.flag = session.userType;
		return item;
	}

	/**
	 * The main client's message for an old one (sendStatus is the main model's textStyle, the
	 * local file its extraText).
	 */
	static com.selritra.mgassistant.chat.model.ChatMessage toChat(ChatMessage msg) {
		com.selritra.mgassistant.chat.model.ChatMessage chat = new com.selritra.mgassistant.chat.model.ChatMessage();
		chat.msgId = msg.msgId;
		chat.chatId = msg.targetId;
		chat.type = msg.msgType;
		chat.content = msg.content;
		chat.duration = msg.duration;
		chat.timeStamp = msg.timeStamp;
		chat.status = msg.status;
		chat.textStyle = msg.sendStatus;
		chat.extraText = msg.localPath;
		if (msg.sender != null) {
			chat.user = new ChatUser();
			chat.user.id = msg.sender.userId;
			chat.user.nickName = msg.sender.nickName;
			chat.user.avatar = msg.sender.avatar;
			chat.user.userType = msg.sender.userType;
		}
		return chat;
	}

	/**
	 * Stores a room message (msg_pub); returns its local row id, which the update calls take.
	 */
	public long saveMessage(ChatMessage msg) {
		return MessageManager.getInstance().insertPubMessage(toChat(msg));
	}

	public long saveMessage(com.selritra.mgassistant.chat.model.ChatMessage msg) {
		return MessageManager.getInstance().insertPubMessage(msg);
	}

	/**
	 * Stores a private message (msg_pri) and its session row; returns the local row id.
	 */
	public long saveMessage(SessionInfo session, ChatMessage msg) {
		return MessageManager.getInstance().insertPriMessage(toItem(session), toChat(msg));
	}

	public long savePrivateMessage(ChatItem session, com.selritra.mgassistant.chat.model.ChatMessage msg) {
		return MessageManager.getInstance().insertPriMessage(session, msg);
	}

	public long addPublicMessage(com.selritra.mgassistant.chat.model.ChatMessage msg) {
		return saveMessage(msg);
	}

	public long addPrivateMessage(ChatItem session, com.selritra.mgassistant.chat.model.ChatMessage msg) {
		return savePrivateMessage(session, msg);
	}

	/**
	 * send_msg to the entered room (chat_type 1); the reply carries data.msg_id.
	 */
	public void sendPublicMessage(String content, int msgType, int duration, ResponseCallback callback) {
		MessageManager.getInstance().sendPubMessage(content, msgType, duration, wrap(callback));
	}

	/**
	 * send_msg to one user (chat_type 2).
	 */
	public void sendPrivateMessage(long toUid, String content, int msgType, int duration, ResponseCallback callback) {
		MessageManager.getInstance().sendPriMessage(toUid, content, msgType, duration, wrap(callback));
	}

	/**
	 * Sets the server msg_id and send status (0 sent, 2 failed) of a stored room message, by its
	 * local row id; a non-empty content (the uploaded URL or text) replaces the stored one.
	 */
	public void updateStatus(long localId, long msgId, int sendStatus, String content) {
		MessageManager.getInstance().updatePubMessage(localId, msgId, sendStatus, content);
	}

	public void updateSendStatus(long localId, long msgId, int sendStatus, String content) {
		updateStatus(localId, msgId, sendStatus, content);
	}

	public void updateMessageStatus(long localId, long msgId, int sendStatus, String content) {
		updateStatus(localId, msgId, sendStatus, content);
	}

	/**
	 * As updateStatus, for a stored private message.
	 */
	public void updatePrivateSendStatus(long localId, long msgId, int sendStatus, String content) {
		MessageManager.getInstance().updatePriMessage(localId, msgId, sendStatus, content);
	}

	public void deletePublicMessage(long msgId) {
		MessageManager.getInstance().deletePubMessage(msgId);
	}

	public void deletePrivateMessage(long msgId) {
		MessageManager.getInstance().deletePriMessage(msgId);
	}

	/**
	 * pull_msg: messages of a room (chat_type 1) or user (2) newer than minId (0 = all), older
	 * than maxId when positive; the reply holds data.msg_list.
	 */
	public void fetchHistory(long targetId, int chatType, long minId, long maxId, int size, ResponseCallback callback) {
		MessageManager.getInstance().pullMessages(targetId, chatType, minId, maxId, size, wrap(callback));
	}

	public void fetchHistory(long targetId, int chatType, long minId, long maxId, int size,
			com.selritra.mgassistant.chat.store.ResponseCallback callback) {
		MessageManager.getInstance().pullMessages(targetId, chatType, minId, maxId, size, callback);
	}

	public void queryHistory(long targetId, int chatType, long minId, long maxId, int size, ResponseCallback callback) {
		fetchHistory(targetId, chatType, minId, maxId, size, callback);
	}

	/**
	 * Stores a room message pulled from the history (msg_pub), as saveMessage does.
	 */
	public void sendPublicMessage(ChatMessage msg) {
		saveMessage(msg);
	}

	/**
	 * Stores a private message pulled from the history (msg_pri) in the session with its target;
	 * the session shows the sender unless the sender is selfId.
	 */
	public void sendPrivateMessage(long selfId, ChatMessage msg) {
		SessionInfo session = new SessionInfo();
		session.targetId = msg.targetId;
		if (msg.sender != null && msg.sender.userId != selfId) {
			session.nickName = msg.sender.nickName;
			session.avatar = msg.sender.avatar;
			session.userType = msg.sender.userType;
		}
		saveMessage(session, msg);
	}

	/**
	 * Sets the send result of a stored message by its local row id, in the table of the open chat
	 * (MessageManager.chatMode 2: msg_pri, else msg_pub); a non-empty content replaces the stored one.
	 */
	public void updateSendResult(long localId, long msgId, int sendStatus, String content) {
		if (MessageManager.getInstance().chatMode == 2) {
			updatePrivateSendStatus(localId, msgId, sendStatus, content);
		} else {
			updateStatus(localId, msgId, sendStatus, content);
		}
	}

	/**
	 * The logged-in user's sessions, newest first (ChatItem rows of msg_session).
	 */
	public List getSessionList() {
		return MessageManager.getInstance().querySessions();
	}

	public void removeSession(long targetId) {
		MessageManager.getInstance().deleteSession(targetId, 2);
	}

	/**
	 * One page of a user's friends, answered as {"data":{"count","users"}} from the HTTP friend
	 * list (FriendApi), which the chat protocol has no request for.
	 */
	public void getFriendList(long uid, final int start, final int size, final ResponseCallback callback) {
		FriendApi.getInstance().listFriends(String.valueOf(uid), new JsonCallback() {
			@Override
			public boolean onResult(String result, int code, String msg, int requestId, boolean fromCache) {
				JSONObject reply = new JSONObject();
				try {
					JSONArray users = new JSONArray();
					JSONObject data = code == 0 && result != null ? new JSONObject(result).optJSONObject("data") : null;
					JSONArray friends = data == null ? null : data.optJSONArray("friend");
					int count = friends == null ? 0 : friends.length();
					for (int i = start; i < count && i < start + size; i++) {
						// each friend in the chat protocol's user shape (id, nick_name, avatar, type)
						UserInfo2 friend = new UserInfo2();
						friend.fromJson(friends.optJSONObject(i));
						users.put(new JSONObject().put("id", friend.uid).put("nick_name", friend.nickname)
								.put("avatar", friend.avatar).put("type", friend.type).put("gender", friend.sex));
					}
					reply.put("data", new JSONObject().put("count", count).put("users", users));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (callback != null) {
					callback.onResult(code, reply);
				}
				return false;
			}
		});
	}
}
