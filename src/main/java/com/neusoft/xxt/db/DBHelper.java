/*
 * Creates the local SQLite file xxt.db with six tables the first time it is opened: saved login
 * accounts, group members, recent contacts, chat messages, seen message ids and text messages.
 */
package com.neusoft.xxt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：用户、群成员、最近联系人、消息、消息排重和短信表
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "xxt.db";
	/**
	 * Android calls onCreate once, when the file does not exist yet. It calls onUpgrade only when
	 * this number is raised above the one stored in an existing file.
	 */
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only user_infos and sms_table get an autoincrement key. The other tables have no key or
		// unique constraint, so repeated inserts store repeated rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS user_infos (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " user_account TEXT, user_pwd TEXT, isAuto_login INTEGER,"
				+ " lastUpdate_time TEXT, receive_type TEXT, soundflag TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS friend (userid TEXT, sex INTEGER, name TEXT,"
				+ " vcard TEXT, photourl TEXT, photoweburl TEXT, qunid TEXT, qunname TEXT,"
				+ " master INTEGER, shutup INTEGER, quntype INTEGER, shielded INTEGER,"
				+ " xxcode TEXT, activation INTEGER, owner TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS recent_contacts (userid TEXT, sex INTEGER,"
				+ " name TEXT, vcard TEXT, photourl TEXT, photoweburl TEXT, qunid TEXT,"
				+ " qunname TEXT, quntype INTEGER, xxcode TEXT, activation INTEGER, owner TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS message (userid TEXT, qunid TEXT, body TEXT,"
				+ " type INTEGER, status INTEGER, time TEXT, owner TEXT, local_small TEXT,"
				+ " local_big TEXT, web_big TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS msgcheck (messageid TEXT, owner TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS sms_table (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " userid TEXT, content TEXT, qunid TEXT, time TEXT, sendOrnot INTEGER)");
	}

	/**
	 * Holds no statements, so raising DB_VERSION leaves the tables of an existing file as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
