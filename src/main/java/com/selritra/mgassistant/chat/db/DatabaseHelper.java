/*
 * Opens the app's SQLite database at schema version 7 through one lazily built helper. On first
 * open it creates the user and message-cache tables, and on upgrade from an older version it adds
 * the font_color column to msg_pub. The readable and writable handles are cached in static fields
 * after the first request, so later calls reuse them until close() drops them. clearMessages()
 * empties six of the message tables but leaves user and msg_friend untouched.
 */
package com.selritra.mgassistant.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;

/**
 * Create the database schema
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Cached handles shared by every caller; null means the next get...Database() call asks
	 * SQLiteOpenHelper for a fresh one.
	 */
	private static SQLiteDatabase readableDb;
	private static SQLiteDatabase writableDb;
	/**
	 * Built on the first getInstance() call from AppBootstrap.application, so that field must
	 * already be set by then.
	 */
	private static DatabaseHelper instance;
	
	private DatabaseHelper(Context context) {
		// Version 7 lines up with the onUpgrade check: an installed database below 7 gets
		// font_color added there, while a fresh install gets it directly from onCreate.
		super(context, "selritra.db", null, 7);
	}
	
	public static DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper(AppBootstrap.application);
		}
		
		return instance;
	}
	
	/**
	 * Each delete passes a null selection, which removes every row; an exception ends the sequence
	 * silently, so the tables after the failing one keep their rows.
	 */
	public void clearMessages() {
		try {
			getWritableDatabase().delete("msg_pub", null, null);
			getWritableDatabase().delete("msg_pri", null, null);
			getWritableDatabase().delete("msg_session", null, null);
			getWritableDatabase().delete("msg_group", null, null);
			getWritableDatabase().delete("msg_post", null, null);
			getWritableDatabase().delete("msg_system", null, null);
		} catch (Exception ex) {
		}
	}
	
	@Override
	public synchronized void close() {
		// The helper's own connection is closed first, then the cached static handles are closed
		// and nulled so the next getter call opens new ones.
		super.close();
		if (readableDb != null) {
			readableDb.close();
			readableDb = null;
		}
		
		if (writableDb != null) {
			writableDb.close();
			writableDb = null;
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Locks on the singleton so concurrent first calls end up sharing one cached readable
		// handle.
		synchronized (instance) {
			if (readableDb == null) {
				readableDb = super.getReadableDatabase();
			}
			return readableDb;
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		// Returns the cached handle when present; the first call opens the database, which runs
		// onCreate or onUpgrade as needed.
		if (writableDb == null) {
			writableDb = super.getWritableDatabase();
		}
		return writableDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.logInfo("db", "table:msg_session");
		db.execSQL("CREATE TABLE user (u_id INTEGER PRIMARY KEY,u_nick_name VARCHAR,u_avatar VARCHAR,u_type INTEGER)");
		// create table to cache message
		db.execSQL("CREATE TABLE msg_pub (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,target_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR,font_color INTEGER)");
		db.execSQL("CREATE TABLE msg_pri (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,target_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR)");
		db.execSQL("CREATE TABLE msg_friend (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,msg_type INTEGER,content TEXT,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER)");
		// target_id is the primary key here, so this table keeps one summary row per chat target
		// with its latest message fields and unread_count.
		db.execSQL("CREATE TABLE msg_session (target_id INTEGER PRIMARY KEY,s_uid INTEGER,s_nickname VARCHAR,s_avatar VARCHAR,s_type INTEGER,s_chat_type INTEGER,msg_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR,net_path VARCHAR,unread_count INTEGER)");
		db.execSQL("CREATE TABLE msg_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,target_id INTEGER,msg_type INTEGER,content TEXT,duration INTEGER,time_stamp INTEGER,from_uid INTEGER,status INTEGER,send_status INTEGER,local_path VARCHAR)");
		// msg_post and msg_system keep their payload in post_content and system_content with
		// hasNew and hasShow flags instead of the chat message columns.
		db.execSQL("CREATE TABLE msg_post (_id INTEGER PRIMARY KEY AUTOINCREMENT,target_id INTEGER,msg_id INTEGER,msg_type INTEGER,post_content TEXT,hasNew INTEGER,hasShow INTEGER)");
		db.execSQL("CREATE TABLE msg_system (_id INTEGER PRIMARY KEY AUTOINCREMENT,target_id INTEGER,msg_id INTEGER,msg_type INTEGER,system_content TEXT,hasNew INTEGER,hasShow INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the version 7 change exists, so a database at version 6 gains font_color here, and
		// one created at version 7 already has it from onCreate.
		if (oldVersion < 7) {
			db.execSQL("ALTER TABLE msg_pub ADD COLUMN font_color INTEGER");
		}
	}
}
