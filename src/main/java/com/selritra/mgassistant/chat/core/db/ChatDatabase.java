/*
 * Legacy SQLiteOpenHelper for the chat cache. It lazily fetches and caches connections from
 * DatabaseHelper, and close releases both helpers. It also keeps the table names and the schema
 * SQL for the five chat tables.
 */
package com.selritra.mgassistant.chat.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.chat.db.DatabaseHelper;

/**
 * 类说明: 消息缓存库
 * The file "selritra.db" is opened only through chat/db/DatabaseHelper (version 7), so this older
 * helper hands out DatabaseHelper's connections and its own onCreate/onUpgrade never run.
 */
public class ChatDatabase extends SQLiteOpenHelper {

	/**
	 * Cached handles are reused until close clears them; the next get call fetches them again from
	 * DatabaseHelper.
	 */
	private static SQLiteDatabase readableDb;
	private static SQLiteDatabase writableDb;
	private static ChatDatabase instance;

	/**
	 * Not used to open the file: DatabaseHelper's version is the file's version.
	 */
	private static final int VERSION = 5;

	/**
	 * 用户数据表
	 */
	public static final String TABLE_USER = "user";
	/**
	 * 用户私聊聊天记录表
	 */
	public static final String TABLE_PRINVATE_MSG = "msg_pri";
	/**
	 * 频道公聊聊天记录表
	 */
	public static final String TABLE_PUBLIC_MSG = "msg_pub";
	/**
	 * 朋友聊天记录表
	 */
	public static final String TABLE_FRIEND_MSG = "msg_friend";
	/**
	 * 会话表
	 */
	public static final String TABLE_SESSION = "msg_session";

	private ChatDatabase(Context context) {
		super(context, "selritra.db", null, VERSION);
	}

	/**
	 * Uses the application context from AppBootstrap, so the instance is not tied to any activity.
	 */
	public static ChatDatabase getInstance() {
		if (instance == null) {
			instance = new ChatDatabase(AppBootstrap.application);
		}
		return instance;
	}

	/**
	 * Deletes every row from msg_pub, msg_pri and msg_session; the user and msg_friend tables are
	 * kept. The exception is caught, so if one delete throws, later tables keep their rows.
	 */
	public void clearMessages() {
		try {
			getWritableDatabase().delete(TABLE_PUBLIC_MSG, null, null);
			getWritableDatabase().delete(TABLE_PRINVATE_MSG, null, null);
			getWritableDatabase().delete(TABLE_SESSION, null, null);
		} catch (Exception e) {

		}
	}

	@Override
	public synchronized void close() {
		super.close();
		DatabaseHelper.getInstance().close();
		readableDb = null;
		writableDb = null;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Locks on the singleton, which is set before any instance method can run.
		synchronized (instance) {
			if (readableDb == null) {
				readableDb = DatabaseHelper.getInstance().getReadableDatabase();
			}
			return readableDb;
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (writableDb == null) {
			writableDb = DatabaseHelper.getInstance().getWritableDatabase();
		}
		return writableDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// msg_session has target_id as its primary key, so it holds one row per conversation with
		// the last message and unread_count stored inline.
		String sql = "CREATE TABLE user (u_id INTEGER PRIMARY KEY,u_nick_name VARCHAR,u_avatar VARCHAR,u_type INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE msg_pub (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,target_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR)";
		db.execSQL(sql);
		sql = "CREATE TABLE msg_pri (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,target_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR)";
		db.execSQL(sql);
		// Unlike msg_pub and msg_pri, msg_friend has no target_id, duration or local_path columns.
		sql = "CREATE TABLE msg_friend (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,msg_type INTEGER,content TEXT,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE msg_session (target_id INTEGER PRIMARY KEY,s_uid INTEGER,s_nickname VARCHAR,s_avatar VARCHAR,s_type INTEGER,msg_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR,net_path VARCHAR,unread_count INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all five tables and recreates them empty, so every cached row is lost.
		String sql = "DROP TABLE IF EXISTS user";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS msg_pub";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS msg_pri";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS msg_friend";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS msg_session";
		db.execSQL(sql);
		onCreate(db);
	}

}
