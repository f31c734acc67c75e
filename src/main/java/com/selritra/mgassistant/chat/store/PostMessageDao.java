/*
 * Stores push notifications in the msg_post table, one row per notification, tagged with the
 * current account's user id as target_id. The visible and read flags are kept as 1 or 0 in the
 * hasNew and hasShow columns. markRead clears hasNew and markShown sets hasShow, both matching on
 * msg_id alone. queryAll rebuilds the current user's notifications from the stored JSON.
 */
package com.selritra.mgassistant.chat.store;

import android.content.ContentValues;
import android.database.Cursor;

import com.selritra.mgassistant.chat.db.DatabaseHelper;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.service.logic.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMessageDao {
	private static PostMessageDao instance;

	private PostMessageDao() {
	}

	public static PostMessageDao getInstance() {
		if (instance == null) {
			instance = new PostMessageDao();
		}

		return instance;
	}

	/**
	 * Returns the number of rows changed, which is 0 when no row has that msg_id. Rows of every
	 * target_id with this id are updated.
	 */
	public int markRead(int notifyId) {
		int count = 0;
		String whereClause = "msg_id" + "=?";
		String[] whereArgs = new String[] { "" + notifyId };
		ContentValues cv = new ContentValues();
		cv.put("hasNew", 0);
		count = DatabaseHelper.getInstance().getWritableDatabase().update(
				"msg_post", cv, whereClause, whereArgs);
		return count;
	}

	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert. With json null, post_content is
	 * left out, and queryAll later skips that row.
	 */
	public long savePost(PushNotification notification) {
		long rowId = 0;
		ContentValues cv = new ContentValues();
		cv.put("msg_id", notification.notifyId);
		cv.put("msg_type", notification.msgType);
		cv.put("target_id", AccountManager.getInstance()
				.getUserId());
		cv.put("hasNew", notification.visible ? 1 : 0);
		cv.put("hasShow", notification.read ? 1 : 0);
		if (notification.json != null) {
			cv.put("post_content", notification.json.toString());
		}
		rowId = DatabaseHelper.getInstance().getWritableDatabase().insert(
				"msg_post", null, cv);
		return rowId;

	}

	public int markShown(int notifyId) {
		int count = 0;
		String whereClause = "msg_id" + "=?";
		String[] whereArgs = new String[] { "" + notifyId };
		ContentValues cv = new ContentValues();
		cv.put("hasShow", 1);
		count = DatabaseHelper.getInstance().getWritableDatabase().update(
				"msg_post", cv, whereClause, whereArgs);
		return count;
	}

	/**
	 * Rows come newest msg_id first, for example 7, 5, 2. Rows with no content or with JSON that
	 * fails to parse are skipped, so the list can be shorter than the row count.
	 */
	public List queryAll() {
		List list = new ArrayList();
		String condition = " AND " + "msg_post" + "."
				+ "msg_id" + " < " + 0;
		String orderClause = "";
		orderClause += "msg_id" + " DESC";
		String sql = "select * from " + "msg_post"
				+ " where target_id=?" + "" + " order by " + orderClause;

		String[] args = { "" + AccountManager.getInstance().getUserId() };
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase()
				.rawQuery(sql, args);
		if (cursor != null) {
			try {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor
						.getColumnIndex("msg_id"));
				int type = cursor.getInt(cursor
						.getColumnIndex("msg_type"));
				String content = cursor.getString(cursor
						.getColumnIndex("post_content"));
				boolean visible = cursor.getInt(cursor
						.getColumnIndex("hasNew")) == 1 ? true
						: false;
				boolean read = cursor.getInt(cursor
						.getColumnIndex("hasShow")) == 1 ? true
						: false;
				if (content == null) {
					continue;
				}
				JSONObject object;
				try {
					object = new JSONObject(content);
					// Column values overwrite what the constructor read from the JSON, so the
					// flags reflect markRead and markShown.
					PushNotification notification = new PushNotification(object);
					notification.notifyId = id;
					notification.msgType = type;
					notification.visible = visible;
					notification.read = read;
					list.add(notification);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			} finally {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Filters on loginUser.uid and stops at the first row whose hasShow is 0. For example, a row
	 * saved with read false counts until markShown sets its hasShow to 1.
	 */
	public boolean hasUnshown() {
		boolean hasUnshowPush = false;
		String sql = "select " + "hasShow" + " from "
				+ "msg_post" + " where target_id="
				+ AccountManager.getInstance().loginUser.uid;
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase()
				.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				boolean read = cursor.getInt(cursor
						.getColumnIndex("hasShow")) == 0 ? false
						: true;
				if (!read) {
					hasUnshowPush = true;
					break;
				}
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return hasUnshowPush;
	}

	/**
	 * There is no where clause, so rows of every target_id are removed.
	 */
	public void deleteAll() {
		DatabaseHelper.getInstance().getWritableDatabase()
				.delete("msg_post", null, null);

	}
}
