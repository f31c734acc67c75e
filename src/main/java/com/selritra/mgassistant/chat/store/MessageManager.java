/*
 * Keeps the app's chat state in one shared instance: it sends chat requests to the push service,
 * handles the server's push notifications, and keeps the local SQLite message store. Each request
 * starts from buildRequest with an act name and a seq_id from createSeqId. It is sent as JSON text
 * through AppBootstrap.pushHelper, together with a handler object that wraps the caller's
 * ResponseCallback. Incoming pushes enter through dispatchPush, which routes on "act". The private
 * and group handlers write a msg_session row through saveSession and then either post an EventBus
 * event or ask pushHelper for a system notification. Which of these happens depends on the shared
 * chatMode and currentTargetId fields. Methods that use loginUser or getUserId, including
 * saveSession, querySessions and getUnreadCount, need a logged-in account before they are called.
 */
package com.selritra.mgassistant.chat.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selritra.app.AppBootstrap;
import com.selritra.app.AppInfo;
import com.selritra.app.DeviceInfo;
import com.selritra.event.EventBus;
import com.selritra.log.Logger;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.chat.db.DatabaseHelper;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.mgassistant.push.message.PushClient;
import com.selritra.mgassistant.view.message.MessageView;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

	/**
	 * Running counter read and incremented only inside the synchronized createSeqId, so concurrent
	 * callers never use the same count.
	 */
	private int seqCount = 0;

	/**
	 * Each send method calls this once and uses the result twice: as the seq_id field of the JSON
	 * and as the id passed to sendRequest. The value is a String hash, so it can be negative.
	 */
	private synchronized int createSeqId(String act) {
		// The id hashes act, the current millisecond and a running count, so two requests with
		// the same act in the same millisecond get different ids and their replies don't cross.
		return (act + System.currentTimeMillis() + "#" + (seqCount++)).hashCode();
	}

	/**
	 * Created lazily by getInstance and never replaced, so chatMode and currentTargetId are shared
	 * by every caller that goes through it.
	 */
	private static MessageManager instance;
	/**
	 * Id of the conversation whose view is open. The default 0 matches no real sender or group.
	 * onPrivateNotify and onGroupNotify compare it with the incoming message's chatId to decide
	 * between the read path and the unread path.
	 */
	public long currentTargetId = 0;

	/**
	 * Returns the shared instance and creates it on the first call. Callers must use this rather
	 * than holding their own copy, because the notification logic reads fields that other code
	 * sets on this object.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * Handler bound to the main thread's Looper, set once in the constructor.
	 */
	Handler handler = null;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private MessageManager() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Chat view mode set by callers. The default is 0. onPrivateNotify treats 2 as "private chat
	 * open" and onGroupNotify treats 5 as "group chat open". These are the same values saveSession
	 * stores as s_chat_type for private and group sessions.
	 */
	public int chatMode = 0;

	/**
	 * Base request object that every send method extends. A JSONException is only printed, so the
	 * caller still receives the object and sends whatever fields were put before the failure.
	 */
	private JSONObject buildRequest(String act, int seqId) {
		JSONObject object = new JSONObject();
		try {
			object.put("act", act);
			object.put("seq_id", seqId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Caches a message sender in the user table that the message queries left-join on u_id. A null
	 * user or id 0 is skipped. SQLiteDatabase.replace inserts the row, or replaces an existing row
	 * that conflicts on a key, so the table keeps the latest nickname, avatar and type seen for
	 * that id.
	 */
	private void saveUser(ChatUser user) {
		if (user == null || user.id == 0)
			return;
		ContentValues values = new ContentValues();
		values.put("u_id", user.id);
		values.put("u_nick_name", user.nickName);
		values.put("u_avatar", user.avatar);
		values.put("u_type", user.userType);
		DatabaseHelper.getInstance().getWritableDatabase().replace("user", null, values);
	}

	/**
	 * The "atom" log-in request: the user, session and device the chat server checks.
	 */
	public JSONObject buildAtomRequest(int seqId) {
		// Starts from the common act/seq_id object and adds account, app build, network type and
		// device identifiers.
		JSONObject object = buildRequest("atom", seqId);
		try {
			// loginUser must be non-null here because sessionId is read from it.
			UserInfo2 userInfo = AccountManager.getInstance().loginUser;
			object.put("uid", AccountManager.getInstance().getUserId());
			// The session id is sent as a string even though the uid above is put as a number.
			object.put("sid", "" + userInfo.sessionId);
			object.put("cc", AppInfo.channelCode);
			object.put("pf", "android");
			object.put("cn", NetworkUtil.getNetworkType());
			object.put("cv", AppInfo.version);
			object.put("dt", "");

			object.put("imei", DeviceInfo.imei);
			object.put("imsi", DeviceInfo.imsi);
			object.put("pn", DeviceInfo.packageName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Sends the login request and hands the reply to a ChatResponseHandler wrapping the callback.
	 * If pushHelper is null, nothing is sent and no exception reaches the caller. A
	 * RemoteException from the cross-process sendRequest is only printed.
	 */
	public void sendAtomRequest(final ResponseCallback callback) {

		final int seqId = createSeqId("atom");

		JSONObject object = buildAtomRequest(seqId);

		ChatResponseHandler handler = new ChatResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True if either the post DAO or the system-message DAO reports an entry not yet shown.
	 * Evaluation stops at the first DAO that returns true.
	 */
	public boolean hasPendingNotify() {
		return PostMessageDao.getInstance().hasUnshown() || SystemMessageDao.getInstance().hasUnshown();
	}

	/**
	 * Loads one page of a private conversation. The page is the newest size rows of target_id,
	 * older than startTimestamp when that is non-zero, and each row is joined to its sender in
	 * user. Example: rows stamped 10, 20, 30 and 40 with startTimestamp 35 and size 2 come back
	 * from SQL as 30 then 20 and are returned as [20, 30]. The next page would pass 20.
	 */
	public List queryPriMessages(long targetId, long startTimestamp, int size) {
		List list = new ArrayList();

		String[] selectionArgs = null;
		String selection = null;
		String sql = "select * from msg_pri left join user on msg_pri.from_uid=user.u_id where target_id=?";

		// A startTimestamp of 0 means "from the newest message", so no time bound is added.
		if (startTimestamp == 0) {
			selection = "";
		} else {
			selection = " AND msg_pri.time_stamp < " + startTimestamp;
		}
		// The time bound and size are concatenated into the SQL. Only target_id goes through a
		// bound argument.
		sql = sql + selection + " order by time_stamp DESC" + " limit " + size;
		Logger.logInfo("socket", "sql:" + sql);
		selectionArgs = new String[] { "" + targetId };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor != null) {

			while (cursor.moveToNext()) {
				long msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				int duration = cursor.getInt(cursor.getColumnIndex("duration"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
				String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
				long timestamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));

				long userId = cursor.getLong(cursor.getColumnIndex("u_id"));
				String nickName = cursor.getString(cursor.getColumnIndex("u_nick_name"));
				String avatar = cursor.getString(cursor.getColumnIndex("u_avatar"));
				int userType = cursor.getInt(cursor.getColumnIndex("u_type"));

				ChatMessage chatMsg = new ChatMessage();
				chatMsg.msgId = msgId;
				chatMsg.type = msgType;
				chatMsg.content = content;
				chatMsg.duration = duration;
				chatMsg.timeStamp = timestamp;
				chatMsg.status = status;
				// On load, send_status 1 becomes textStyle 2 and every other value passes through
				// unchanged. For example, stored 0 stays 0, 1 becomes 2, and 3 stays 3.
				// querySessions reads send_status without this mapping.
				chatMsg.textStyle = (sendStatus == 1 ? 2 : sendStatus);
				chatMsg.extraText = localPath;

				ChatUser user = new ChatUser();
				user.id = userId;
				user.nickName = nickName;
				user.avatar = avatar;
				user.userType = userType;
				chatMsg.user = user;

				// Inserting at index 0 reverses the DESC cursor order, so the list runs oldest to
				// newest.
				list.add(0, chatMsg);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Same paging and row mapping as queryPriMessages, but over msg_group and without the SQL log
	 * line's difference. The page is the newest size rows before startTimestamp, returned oldest
	 * first.
	 */
	public List queryGroupMessages(long targetId, long startTimestamp, int size) {
		List list = new ArrayList();

		String[] selectionArgs = null;
		String selection = null;
		String sql = "select * from msg_group left join user on msg_group.from_uid=user.u_id where target_id=?";

		if (startTimestamp == 0) {
			selection = "";
		} else {
			selection = " AND msg_group.time_stamp < " + startTimestamp;
		}
		sql = sql + selection + " order by time_stamp DESC" + " limit " + size;
		Logger.logInfo("socket", "sql:" + sql);
		selectionArgs = new String[] { "" + targetId };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor != null) {

			while (cursor.moveToNext()) {
				long msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				int duration = cursor.getInt(cursor.getColumnIndex("duration"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
				String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
				long timestamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));

				long userId = cursor.getLong(cursor.getColumnIndex("u_id"));
				String nickName = cursor.getString(cursor.getColumnIndex("u_nick_name"));
				String avatar = cursor.getString(cursor.getColumnIndex("u_avatar"));
				int userType = cursor.getInt(cursor.getColumnIndex("u_type"));

				ChatMessage chatMsg = new ChatMessage();
				chatMsg.msgId = msgId;
				chatMsg.type = msgType;
				chatMsg.content = content;
				chatMsg.duration = duration;
				chatMsg.timeStamp = timestamp;
				chatMsg.status = status;
				chatMsg.textStyle = (sendStatus == 1 ? 2 : sendStatus);
				chatMsg.extraText = localPath;

				ChatUser user = new ChatUser();
				user.id = userId;
				user.nickName = nickName;
				user.avatar = avatar;
				user.userType = userType;
				chatMsg.user = user;

				list.add(0, chatMsg);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Same paging as the private and group queries, over msg_pub. It also reads font_color into
	 * fontColor, and it does not log the SQL.
	 */
	public List queryPubMessages(long targetId, long startTimestamp, int size) {
		List list = new ArrayList();

		String[] selectionArgs = null;
		String selection = null;
		String sql = "select * from msg_pub left join user on msg_pub.from_uid=user.u_id where target_id=?";

		if (startTimestamp == 0) {
			selection = "";
		} else {
			selection = " AND msg_pub.time_stamp < " + startTimestamp;
		}
		sql = sql + selection + " order by time_stamp DESC" + " limit " + size;

		selectionArgs = new String[] { targetId + "" };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				int duration = cursor.getInt(cursor.getColumnIndex("duration"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
				String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
				long timestamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
				long userId = cursor.getLong(cursor.getColumnIndex("u_id"));
				String nickName = cursor.getString(cursor.getColumnIndex("u_nick_name"));
				String avatar = cursor.getString(cursor.getColumnIndex("u_avatar"));
				int userType = cursor.getInt(cursor.getColumnIndex("u_type"));
				int fontColor = cursor.getInt(cursor.getColumnIndex("font_color"));

				ChatMessage chatMsg = new ChatMessage();
				chatMsg.msgId = msgId;
				chatMsg.type = msgType;
				chatMsg.content = content;
				chatMsg.duration = duration;
				chatMsg.timeStamp = timestamp;
				chatMsg.status = status;
				chatMsg.textStyle = (sendStatus == 1 ? 2 : sendStatus);
				chatMsg.extraText = localPath;
				chatMsg.fontColor = fontColor;

				ChatUser user = new ChatUser();
				user.id = userId;
				user.nickName = nickName;
				user.avatar = avatar;
				user.userType = userType;
				chatMsg.user = user;

				list.add(0, chatMsg);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Sends a message to the public room with chat_type 1. The reply goes to a
	 * ReplyResponseHandler wrapping the callback. The message is not written to msg_pub here.
	 */
	public void sendPubMessage(String content, int msgType, final int duration, final ResponseCallback callback) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", "pub");
		param.put("uid", "" + AccountManager.getInstance().getUserId());

		final int seqId = createSeqId("send_msg");

		JSONObject object = buildRequest("send_msg", seqId);
		try {
			object.put("content", content);
			object.put("msg_type", msgType);
			object.put("duration", duration);
			object.put("chat_type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ReplyResponseHandler handler = new ReplyResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a private message to toUid with chat_type 2. The reply goes to a
	 * ProfileResponseHandler wrapping the callback.
	 */
	public void sendPriMessage(long toUid, String content, int msgType, final int duration, final ResponseCallback callback) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", "pri");
		param.put("uid", "" + AccountManager.getInstance().getUserId());

		final int seqId = createSeqId("send_msg");

		JSONObject object = buildRequest("send_msg", seqId);
		try {
			object.put("to_uid", toUid);
			object.put("content", content);
			object.put("msg_type", msgType);
			object.put("duration", duration);
			object.put("chat_type", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ProfileResponseHandler handler = new ProfileResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a group message to groupId with chat_type 5, the same value used for group sessions.
	 * The reply goes to a SocketCallback.
	 */
	public void sendGroupMessage(long groupId, String content, int msgType, final int duration, final ResponseCallback callback) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", "group");
		param.put("uid", AccountManager.getInstance().getUserId() + "");

		final int seqId = createSeqId("send_msg");

		JSONObject object = buildRequest("send_msg", seqId);

		try {
			object.put("group_id", groupId);
			object.put("content", content);
			object.put("msg_type", msgType);
			object.put("duration", duration);
			object.put("chat_type", 5);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SocketCallback handler = new SocketCallback(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests a page of history from the server. cutOffSeq is sent as target_id and start as
	 * msg_id_min. msg_id_max is included only when end is positive, so passing 0 leaves the upper
	 * bound open. page_size caps the count.
	 */
	public void pullMessages(final long cutOffSeq, int chatType, long start, long end, int size, final ResponseCallback callback) {
		final int seqId = createSeqId("pull_msg");

		JSONObject object = buildRequest("pull_msg", seqId);
		try {
			object.put("target_id", cutOffSeq);
			object.put("chat_type", chatType);
			object.put("msg_id_min", start);
			if (end > 0) {
				object.put("msg_id_max", end);
			}
			object.put("page_size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ClientCallback handler = new ClientCallback(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pulls pending notifications for chat_type 2. The reply goes to a ServiceCallback.
	 */
	public void pullPrivateNotify(final ResponseCallback callback) {
		final int seqId = createSeqId("pull_notify");

		JSONObject object = buildRequest("pull_notify", seqId);
		try {
			object.put("chat_type", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ServiceCallback handler = new ServiceCallback(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pull_notify request with chat_type 6. The reply goes to a NoticeResponseHandler.
	 */
	public void pullGroupNotify(final ResponseCallback callback) {
		final int seqId = createSeqId("pull_notify");

		JSONObject object = buildRequest("pull_notify", seqId);
		try {
			object.put("chat_type", 6);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NoticeResponseHandler handler = new NoticeResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pull_notify request with chat_type 7. The reply goes to a MessageResponseHandler.
	 */
	public void pullPostReplyNotify(final ResponseCallback callback) {
		int seqId = createSeqId("pull_notify");

		JSONObject object = buildRequest("pull_notify", seqId);
		try {
			object.put("chat_type", 7);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MessageResponseHandler handler = new MessageResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks for a page of users subscribed to a game. gameId is sent as rid, and start/size select
	 * the range.
	 */
	public void requestSubscribeUsers(final long gameId, final int start, int size, final ResponseCallback callback) {
		final int seqId = createSeqId("get_subscribe_user");

		JSONObject object = buildRequest("get_subscribe_user", seqId);
		try {
			object.put("rid", gameId);
			object.put("start", start);
			object.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UserResponseHandler handler = new UserResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends enter_room with the game id as rid. The reply goes to a PostResponseHandler.
	 */
	public void enterRoom(final long gameId, final ResponseCallback callback) {
		final int seqId = createSeqId("enter_room");

		JSONObject object = buildRequest("enter_room", seqId);

		try {
			object.put("rid", gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PostResponseHandler handler = new PostResponseHandler(this, callback);
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.sendRequest(object.toString(), seqId, handler);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entry point for every server push. A null object returns at once. optString gives "" when
	 * "act" is missing, and any act not listed here falls through and is ignored.
	 */
	public void dispatchPush(JSONObject latestNotification) {
		if (latestNotification == null)
			return;
		String command = latestNotification.optString("act");
		if ("push_room_notify".equals(command)) {
			// 聊天室消息
			onRoomNotify(latestNotification);
		} else if ("push_private_notify".equals(command)) {
			// 私聊消息
			onPrivateNotify(latestNotification);
		} else if ("push_friend_notify".equals(command)) {
			// 好友
			onFriendNotify(latestNotification);
		} else if ("push_room_activity_notify".equals(command)) {
			// 聊天室活动
			onRoomActivityNotify(latestNotification);
		} else if ("push_group_notify".equals(command)) {
			// 公会消息
			onGroupNotify(latestNotification);
		} else if ("push_post_reply_notify".equals(command)) {
			// 版块消息
			onPostReplyNotify(latestNotification);
		} else if ("push_sys_msg_notify".equals(command)) {
			// 系统消息
			onSysMsgNotify(latestNotification);
		} else if ("push_task_notify".equals(command)) {
			// Task pushes refresh the account's groups and are forwarded for a system
			// notification.
			onTaskNotify(latestNotification);
		}
	}

	/**
	 * Turns a private push into a saved session plus either an in-app event or a system
	 * notification. The unread count from the push is used only when the conversation is not open.
	 */
	public void onPrivateNotify(JSONObject object) {
		if (object == null)
			return;
		// optInt returns 0 when unread_count is absent.
		int unreadCount = object.optInt("unread_count");
		JSONObject jObj = object.optJSONObject("msg");
		ChatMessage message = new ChatMessage(0L, jObj);
		// The stored time is the local receive time, which replaces any time from the server.
		message.timeStamp = System.currentTimeMillis();
		if (message.user != null) {
			// A private conversation is keyed by the other user's id, so the sender id becomes
			// chatId. The same id is stored as target_id by saveSession. Example: a message from
			// user 1002 while chatMode is 2 and currentTargetId is 1001 takes the unread path
			// below.
			message.chatId = message.user.id;
		}
		// Only while chatMode is 2 and currentTargetId is the sender does a private notification
		// take the else branch below and get saved with unread count 0. The unread path runs
		// when chatMode is not 2 or the message belongs to a conversation other than
		// currentTargetId.
		if (chatMode != 2 || currentTargetId != message.chatId) {
			// With a game selected, the unread session is saved and event 12292 is posted with the
			// id narrowed to int. No system notification is requested on this branch.
			if (GameManager.getInstance().currentGame != null) {
				final ChatItem item = new ChatItem();
				item.messageId = message.chatId;
				item.text = message.user.nickName;
				item.content = message.user.avatar;
				item.flag = message.user.userType;
				item.type = 2;
				saveSession(item, message, unreadCount);
				EventBus.getInstance().postEvent(12292, (int) message.chatId, 0, message);
			} else {

				ChatItem item = new ChatItem();
				item.messageId = message.chatId;
				item.text = message.user.nickName;
				item.content = message.user.avatar;
				item.flag = message.user.userType;
				item.type = 2;
				// No game selected: the session is saved with the server's unread count, and the
				// raw push JSON is handed to pushHelper to raise a private-message notification.
				saveSession(item, message, unreadCount);

				if (AppBootstrap.pushHelper != null) {
					try {
						AppBootstrap.pushHelper.notifyPrivateMessage(object.toString());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ChatItem item = new ChatItem();
			item.messageId = message.chatId;
			item.text = message.user.nickName;
			item.content = message.user.avatar;
			item.flag = message.user.userType;
			item.type = 2;
			saveSession(item, message, 0);
			// The message belongs to the private conversation being viewed. The
			// session is saved as read, and the view is told through an event instead of a system
			// notification.
			EventBus.getInstance().postEvent(4099, (int) message.chatId, 0, message);
		}
	}

	/**
	 * Room pushes are not stored. Only the target id, read as an int, is posted with event 4097.
	 */
	public void onRoomNotify(JSONObject object) {
		Logger.logInfo("socket", object.toString());
		int gameGroupId = object.optInt("target_id");

		EventBus.getInstance().postEvent(4097, gameGroupId, 0, null);
	}

	/**
	 * Group counterpart of onPrivateNotify. Sessions carry the group_name as their title. Because
	 * saveSession replaces the nickname and avatar only for type 2, that title is kept.
	 */
	public void onGroupNotify(JSONObject object) {
		if (object == null)
			return;

		int groupId = object.optInt("group_id");
		String groupName = object.optString("group_name");
		@SuppressWarnings("unused")
		int guildId = object.optInt("guild_id");
		int unreadCount = object.optInt("unread_count");

		JSONObject jObj = object.optJSONObject("msg");
		// The group id is passed to the ChatMessage constructor. The open-view test below compares
		// the resulting chatId with currentTargetId.
		ChatMessage message = new ChatMessage(groupId, jObj);
		message.timeStamp = System.currentTimeMillis();
		// Same rule as for private notifications, with 5 as the group mode. Only while chatMode is
		// 5 and currentTargetId is this group is the notification saved with unread count 0 and
		// posted as an in-view event.
		if (chatMode != 5 || currentTargetId != message.chatId) {
			if (GameManager.getInstance().currentGame != null) {
				ChatItem item = new ChatItem();
				item.messageId = message.chatId;
				item.text = groupName;
				item.content = message.user.avatar;
				item.flag = message.user.userType;
				item.type = 5;
				saveSession(item, message, unreadCount);
				EventBus.getInstance().postEvent(12292, (int) message.chatId, 0, message);
			} else {
				ChatItem item = new ChatItem();
				item.messageId = message.chatId;
				item.text = groupName;
				item.content = message.user.avatar;
				item.flag = message.user.userType;
				item.type = 5;
				// Only this branch attaches the message to item.chat. It posts event 4116 with the
				// whole item before asking pushHelper for the group notification.
				item.chat = message;
				saveSession(item, message, unreadCount);
				EventBus.getInstance().postEvent(4116, 0, 0, item);
				if (AppBootstrap.pushHelper != null) {
					try {
						AppBootstrap.pushHelper.notifyGroupMessage(object.toString());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ChatItem item = new ChatItem();
			item.messageId = message.chatId;
			item.text = groupName;
			item.content = message.user.avatar;
			item.flag = message.user.userType;
			item.type = 5;
			// The open group is saved with unread count 0 and told through event 4115 carrying the
			// message.
			saveSession(item, message, 0);
			EventBus.getInstance().postEvent(4115, (int) message.chatId, 0, message);
		}

	}

	/**
	 * Post-reply pushes are not stored. When MainActivity exists, is not paused and has a view
	 * manager, a MessageView on top gets event 4117 with the parsed PushNotification; any other
	 * top view makes PushClient fetch messages. In every non-null case, including a paused or
	 * missing activity, the raw JSON then goes to pushHelper.notifyPostReply.
	 */
	public void onPostReplyNotify(JSONObject object) {
		if (object == null)
			return;

		@SuppressWarnings("unused")
		int unreadCount = object.optInt("unread_count");

		JSONObject jObj = object.optJSONObject("msg");
		PushNotification message = new PushNotification(jObj);
		if (MainActivity.getInstance() != null && !MainActivity.getInstance().paused && MainActivity.getInstance().getViewManager() != null) {
			BaseView topView = MainActivity.getInstance().getViewManager().getTopView();
			if (topView != null && (topView instanceof MessageView)) {
				MessageView messageView = (MessageView) topView;
				EventBus.getInstance().postEvent(4117, 0, 0, message);
			} else {
				PushClient.getInstance().fetchMessages();
			}
		}
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.notifyPostReply(object.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same visibility rule as onPostReplyNotify, with event 4119 and fetchNotifications. A
	 * PushMessage whose category is join_guild_success also posts 12305, whatever view is on top.
	 * Afterwards, notifySysMessage always receives the raw JSON.
	 */
	public void onSysMsgNotify(JSONObject object) {
		if (object == null)
			return;

		@SuppressWarnings("unused")
		int unreadCount = object.optInt("unread_count");

		JSONObject jObj = object.optJSONObject("msg");
		PushMessage message = new PushMessage(jObj);
		if (MainActivity.getInstance() != null && !MainActivity.getInstance().paused && MainActivity.getInstance().getViewManager() != null) {
			BaseView topView = MainActivity.getInstance().getViewManager().getTopView();
			if (topView != null && (topView instanceof MessageView)) {
				MessageView messageView = (MessageView) topView;
				EventBus.getInstance().postEvent(4119, 0, 0, message);
			} else {
				PushClient.getInstance().fetchNotifications();
			}
		}
		if ("join_guild_success".equals(message.category)) {
			EventBus.getInstance().postEvent(12305, 0, 0, null);
		}
		if (AppBootstrap.pushHelper != null) {
			try {
				AppBootstrap.pushHelper.notifySysMessage(object.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void onTaskNotify(JSONObject object) {
		if (object != null) {
			AccountManager.getInstance().fetchUserGroups();
			if (AppBootstrap.pushHelper != null) {
				try {
					AppBootstrap.pushHelper.notifyTask(object.toString());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Increments the account's friendCountDelta, then posts 8197 with no payload and 4103 with the
	 * raw push object, in that order.
	 */
	public void onFriendNotify(JSONObject object) {
		if (object != null) {
			AccountManager.getInstance().friendCountDelta++;
			EventBus.getInstance().postEvent(8197, 0, 0, null);
			EventBus.getInstance().postEvent(4103, 0, 0, object);
		}
	}

	/**
	 * The room id is read as a long and posted boxed as the payload of 4104. A missing target_id
	 * gives 0.
	 */
	public void onRoomActivityNotify(JSONObject object) {
		if (object != null) {
			long roomId = object.optLong("target_id");
			EventBus.getInstance().postEvent(4104, 0, 0, Long.valueOf(roomId));
		}
	}

	/**
	 * Matches on target_id alone, so every msg_session row with that target gets the count,
	 * whatever its s_uid or s_chat_type. It posts 4101 afterwards, as saveSession and
	 * deleteSession do.
	 */
	public void updateUnreadCount(long targetId, int count) {
		ContentValues values = new ContentValues();
		values.put("unread_count", count);
		String whereClause = "target_id=?";
		String[] whereArgs = new String[] { targetId + "" };
		DatabaseHelper.getInstance().getWritableDatabase().update("msg_session", values, whereClause, whereArgs);
		EventBus.getInstance().postEvent(4101, 0, 0, null);
	}

	/**
	 * Writes the conversation's summary row to msg_session. The row holds the last message's id,
	 * type, content, time and send status, plus the unread count passed in. A null item or message
	 * writes nothing. replaceOrThrow replaces a row that conflicts on a key and raises
	 * SQLException on other failures.
	 */
	public void saveSession(ChatItem item, ChatMessage message, int unreadCount) {
		if (item == null || message == null)
			return;

		ContentValues values = new ContentValues();
		// Requires AccountManager.loginUser to be non-null. Sessions are scoped to the logged-in
		// uid through s_uid.
		values.put("s_uid", AccountManager.getInstance().loginUser.uid);
		values.put("target_id", item.messageId);
		values.put("msg_id", message.msgId);
		values.put("s_nickname", item.text);
		values.put("s_avatar", item.content);
		values.put("s_type", item.flag);
		values.put("msg_type", message.type);
		values.put("content", message.content);
		values.put("s_chat_type", item.type);

		// For private sessions (type 2) whose message came from someone other than the logged-in
		// user, the sender's nickname and avatar replace the item's. Example: an incoming message
		// from user 1002 titles the session with 1002's name. A message sent by the user keeps the
		// item's values.
		if (message.user != null) {
			values.put("from_uid", message.user.id);
			if (message.user.id != AccountManager.getInstance().loginUser.uid && item.type == 2) {
				values.put("s_nickname", message.user.nickName);
				values.put("s_avatar", message.user.avatar);
			}
		}

		values.put("time_stamp", message.timeStamp);
		values.put("status", message.status);
		values.put("send_status", message.textStyle);
		values.put("unread_count", unreadCount);

		// Caches the sender in the user table before the session write, so that querySessions'
		// join on target_id can find private peers.
		saveUser(message.user);
		DatabaseHelper.getInstance().getWritableDatabase().replaceOrThrow("msg_session", null, values);

		EventBus.getInstance().postEvent(4101, 0, 0, null);
	}

	/**
	 * Both the target id and the chat type must match. For example, deleting (5, 2) removes the
	 * private session with user 5 but not a group session with id 5 and type 5.
	 */
	public void deleteSession(long targetId, int type) {
		String whereClause = "target_id=? AND s_chat_type=?";
		String[] whereArgs = new String[] { targetId + "", type + "" };
		DatabaseHelper.getInstance().getWritableDatabase().delete("msg_session", whereClause, whereArgs);
		EventBus.getInstance().postEvent(4101, 0, 0, null);
	}

	/**
	 * Builds a ChatUser for the logged-in account from AccountManager. It reads loginUser
	 * directly, so an account must be logged in.
	 */
	public ChatUser createSelfUser() {
		ChatUser user = new ChatUser();
		user.id = AccountManager.getInstance().getUserId();
		user.avatar = AccountManager.getInstance().loginUser.avatar;
		user.nickName = AccountManager.getInstance().getUserAvatar();
		user.userType = AccountManager.getInstance().loginUser.type;
		return user;
	}

	/**
	 * Lists the logged-in user's sessions, newest first by time_stamp. The fields mirror what
	 * saveSession wrote: target_id becomes messageId, s_nickname becomes text, s_avatar becomes
	 * content, s_type becomes flag, s_chat_type becomes type and unread_count becomes state.
	 */
	public List querySessions() {
		List list = new ArrayList();

		String sql = "select * from msg_session left join user on msg_session.target_id=user.u_id where s_uid=" + AccountManager.getInstance().loginUser.uid + " order by time_stamp DESC";
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long targetId = cursor.getLong(cursor.getColumnIndex("target_id"));
				String nickname = cursor.getString(cursor.getColumnIndex("s_nickname"));
				String avatar = cursor.getString(cursor.getColumnIndex("s_avatar"));
				int userType = cursor.getInt(cursor.getColumnIndex("s_type"));
				long msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				int duration = cursor.getInt(cursor.getColumnIndex("duration"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
				long timestamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
				int unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
				int chatType = cursor.getInt(cursor.getColumnIndex("s_chat_type"));

				ChatItem item = new ChatItem();
				item.messageId = targetId;
				ChatMessage chatMsg = new ChatMessage();
				chatMsg.msgId = msgId;
				chatMsg.type = msgType;
				chatMsg.content = content;
				chatMsg.duration = duration;
				chatMsg.timeStamp = timestamp;
				chatMsg.status = status;
				// The stored send_status is used as-is here. The message queries instead map 1 to
				// 2.
				chatMsg.textStyle = sendStatus;

				item.type = chatType; // s_chat_type 存 group/private/pub 类型标志
				item.chat = chatMsg;
				item.flag = userType;
				item.state = unreadCount;
				item.content = avatar;
				item.text = nickname;

				// the pinned group session goes to the top
				if (AccountManager.getInstance().topGroupId != 0 && AccountManager.getInstance().topGroupId == item.messageId && item.type == 5) {
					// A session is moved to the front only when topGroupId is non-zero, equals the
					// target and the type is 5. Example: with topGroupId 77 and rows private 1002
					// (t=50), group 77 (t=30), group 88 (t=10), the result is [77, 1002, 88].
					list.add(0, item);
				} else {
					list.add(item);
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Counts the conversation's rows, limited to msg_id below startMsgId when that is non-zero. It
	 * returns true only if the count exceeds size. For example, 25 rows with size 20 gives true,
	 * and exactly 20 gives false. The ORDER BY has no effect on a count.
	 */
	public boolean hasMorePriMessages(long targetId, long startMsgId, int size) {
		long total = 0;

		String[] selectionArgs = null;
		String selection = null;
		String sql = "select count(*) from msg_pri left join user on msg_pri.from_uid=user.u_id where target_id=?";

		if (startMsgId == 0) {
			selection = "";
		} else {
			selection = " AND msg_pri.msg_id < " + startMsgId;
		}
		sql = sql + selection + " order by time_stamp DESC ";

		selectionArgs = new String[] { targetId + "" };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor != null) {
			// A count query always yields one row, so moveToFirst and getLong(0) read the total.
			cursor.moveToFirst();
			total = cursor.getLong(0);
			cursor.close();
		}
		return total > (long) size;
	}

	/**
	 * Same count-and-compare rule as hasMorePriMessages, over msg_group.
	 */
	public boolean hasMoreGroupMessages(long targetId, long startMsgId, int size) {
		long total = 0;

		String[] selectionArgs = null;
		String selection = null;
		String sql = "select count(*) from msg_group left join user on msg_group.from_uid=user.u_id where target_id=?";

		if (startMsgId == 0) {
			selection = "";
		} else {
			selection = " AND msg_group.msg_id < " + startMsgId;
		}
		sql = sql + selection + " order by time_stamp DESC ";

		selectionArgs = new String[] { targetId + "" };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor != null) {
			cursor.moveToFirst();
			total = cursor.getLong(0);
			cursor.close();
		}
		return total > (long) size;
	}

	/**
	 * Same count-and-compare rule, over msg_pub, with roomId as the target.
	 */
	public boolean hasMorePubMessages(long roomId, long startMsgId, int size) {
		long total = 0;

		String[] selectionArgs = null;
		String selection = null;
		String sql = "select count(*) from msg_pub left join user on msg_pub.from_uid=user.u_id where target_id=?";

		if (startMsgId == 0) {
			selection = "";
		} else {
			selection = " AND msg_pub.msg_id < " + startMsgId;
		}
		sql = sql + selection + " order by time_stamp DESC";

		selectionArgs = new String[] { roomId + "" };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor != null) {
			cursor.moveToFirst();
			total = cursor.getLong(0);
			cursor.close();
		}
		return total > (long) size;
	}

	/**
	 * Sums unread_count over the logged-in user's sessions and caps the result at 99. For example,
	 * 60 + 50 = 110 is returned as 99. No sessions gives 0.
	 */
	public int getUnreadCount() {
		int count = 0;

		String sql = "select unread_count from msg_session where s_uid=" + AccountManager.getInstance().loginUser.uid;
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count += cursor.getInt(cursor.getColumnIndex("unread_count"));
			}
			cursor.close();
		}
		count = Math.min(99, count);
		return count;
	}

	/**
	 * Stores one private message and refreshes its session with unread count 0 before the message
	 * row itself is written. chatMsg.user must be non-null because its id fills from_uid. The
	 * return value is the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
	 */
	public long insertPriMessage(ChatItem item, ChatMessage chatMsg) {

		ContentValues values = new ContentValues();
		values.put("msg_id", chatMsg.msgId);
		values.put("msg_type", chatMsg.type);
		values.put("content", chatMsg.content);
		values.put("duration", chatMsg.duration);
		values.put("from_uid", chatMsg.user.id);
		values.put("target_id", chatMsg.chatId);
		values.put("time_stamp", chatMsg.timeStamp);
		values.put("status", chatMsg.status);
		values.put("send_status", chatMsg.textStyle);
		values.put("local_path", chatMsg.extraText);

		saveSession(item, chatMsg, 0);

		// A msgId of 0 or less skips the duplicate check, so such rows are inserted without
		// removing anything.
		if (chatMsg.msgId > 0) { // 先检查是否已经存在拉回来的聊天记录，如果已经存在，就删除之
			String sql = "select count(*) from msg_pri where msg_id=?";
			String string = "";
			String[] selectionArgs = new String[] { chatMsg.msgId + string };
			Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
			cursor.moveToFirst();
			if (cursor.getLong(0) > 0) {
				deletePriMessage(chatMsg.msgId);
			}
			cursor.close();
		}
		return DatabaseHelper.getInstance().getWritableDatabase().insert("msg_pri", null, values);
	}

	/**
	 * Group counterpart of insertPriMessage. It refreshes the session with unread 0, removes any
	 * row already holding the same positive msgId, then inserts into msg_group.
	 */
	public long insertGroupMessage(ChatItem item, ChatMessage chatMsg) {
		ContentValues values = new ContentValues();
		values.put("msg_id", chatMsg.msgId);
		values.put("msg_type", chatMsg.type);
		values.put("content", chatMsg.content);
		values.put("duration", chatMsg.duration);
		values.put("from_uid", chatMsg.user.id);
		values.put("target_id", chatMsg.chatId);
		values.put("time_stamp", chatMsg.timeStamp);
		values.put("status", chatMsg.status);
		values.put("send_status", chatMsg.textStyle);
		values.put("local_path", chatMsg.extraText);
		saveSession(item, chatMsg, 0);

		if (chatMsg.msgId > 0) { // 先检查是否已经存在拉回来的聊天记录，如果已经存在，就删除之
			String sql = "select count(*) from msg_group where msg_id=?";
			String string = "";
			String[] selectionArgs = new String[] { chatMsg.msgId + string };
			Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
			cursor.moveToFirst();
			if (cursor.getLong(0) > 0) {
				deleteGroupMessage(chatMsg.msgId);
			}
			cursor.close();
		}
		return DatabaseHelper.getInstance().getWritableDatabase().insert("msg_group", null, values);
	}

	/**
	 * Unlike the private and group inserts, this writes no session row. It only caches the sender,
	 * drops any existing row with the same positive msgId, and inserts the message with its font
	 * color.
	 */
	public long insertPubMessage(ChatMessage chatMsg) {
		ContentValues values = new ContentValues();
		values.put("msg_id", chatMsg.msgId);
		values.put("msg_type", chatMsg.type);
		values.put("target_id", chatMsg.chatId);
		values.put("content", chatMsg.content);
		values.put("duration", chatMsg.duration);
		values.put("from_uid", chatMsg.user.id);
		values.put("time_stamp", chatMsg.timeStamp);
		values.put("status", chatMsg.status);
		values.put("send_status", chatMsg.textStyle);
		values.put("local_path", chatMsg.extraText);
		values.put("font_color", chatMsg.fontColor);
		saveUser(chatMsg.user);

		if (chatMsg.msgId > 0) { // 先检查是否已经存在拉回来的聊天记录，如果已经存在，就删除之
			String sql = "select count(*) from msg_pub where msg_id=?";
			String string = "";
			String[] selectionArgs = new String[] { chatMsg.msgId + string };
			Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
			cursor.moveToFirst();
			if (cursor.getLong(0) > 0) {
				deletePubMessage(chatMsg.msgId);
			}
			cursor.close();
		}
		return DatabaseHelper.getInstance().getWritableDatabase().insert("msg_pub", null, values);
	}

	/**
	 * Removes every msg_pri row with this server msg_id and returns how many were deleted.
	 * insertPriMessage calls it before re-inserting.
	 */
	public int deletePriMessage(long msgId) {
		String whereClause = "msg_id=?";
		String[] whereArgs = new String[] { msgId + "" };
		return DatabaseHelper.getInstance().getWritableDatabase().delete("msg_pri", whereClause, whereArgs);
	}

	/**
	 * Updates a row found by its local _id rather than msg_id, so a row inserted earlier can
	 * receive its server msg_id and send status. A non-empty localPath is written to the content
	 * column; null or empty leaves content unchanged. Returns the number of rows updated.
	 */
	public int updatePriMessage(long _id, long msgId, int sendStatus, String localPath) {
		ContentValues values = new ContentValues();
		values.put("msg_id", msgId);
		values.put("send_status", sendStatus);
		if (!HtmlEntities.isEmptyOrNull(localPath)) {
			values.put("content", localPath);
		}
		String whereClause = "_id=?";
		String[] whereArgs = new String[] { _id + "" };
		return DatabaseHelper.getInstance().getWritableDatabase().update("msg_pri", values, whereClause, whereArgs);
	}

	/**
	 * Removes every msg_group row with this msg_id and returns the count. insertGroupMessage calls
	 * it before re-inserting.
	 */
	public int deleteGroupMessage(long msgId) {
		String whereClause = "msg_id=?";
		String[] whereArgs = new String[] { msgId + "" };
		return DatabaseHelper.getInstance().getWritableDatabase().delete("msg_group", whereClause, whereArgs);
	}

	/**
	 * Same _id-keyed update as updatePriMessage, applied to msg_group.
	 */
	public int updateGroupMessage(long _id, long msgId, int sendStatus, String localPath) {
		ContentValues values = new ContentValues();
		values.put("msg_id", msgId);
		values.put("send_status", sendStatus);
		if (!HtmlEntities.isEmptyOrNull(localPath)) {
			values.put("content", localPath);
		}
		String whereClause = "_id=?";
		String[] whereArgs = new String[] { _id + "" };
		return DatabaseHelper.getInstance().getWritableDatabase().update("msg_group", values, whereClause, whereArgs);
	}

	/**
	 * Removes every msg_pub row with this msg_id and returns the count. insertPubMessage calls it
	 * before re-inserting.
	 */
	public int deletePubMessage(long msgId) {
		String whereClause = "msg_id=?";
		String[] whereArgs = new String[] { msgId + "" };
		return DatabaseHelper.getInstance().getWritableDatabase().delete("msg_pub", whereClause, whereArgs);
	}

	/**
	 * Same _id-keyed update as updatePriMessage, applied to msg_pub.
	 */
	public int updatePubMessage(long _id, long msgId, int sendStatus, String localPath) {
		ContentValues values = new ContentValues();
		values.put("msg_id", msgId);
		values.put("send_status", sendStatus);
		if (!HtmlEntities.isEmptyOrNull(localPath)) {
			values.put("content", localPath);
		}
		String whereClause = "_id=?";
		String[] whereArgs = new String[] { _id + "" };
		return DatabaseHelper.getInstance().getWritableDatabase().update("msg_pub", values, whereClause, whereArgs);
	}
}
