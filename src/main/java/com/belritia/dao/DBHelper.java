/*
 * Opens the app's single SQLite file and creates the tables for cities, publishing, search
 * history, messages and notifications on first open. The DAO classes share one instance through
 * get, which caches the helper and rebuilds it only when the application context differs.
 */
package com.belritia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：城市、发布历史、搜索历史、私信、推送消息
 */
class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "belritia.db";
	private static final int VERSION = 1;

	private static DBHelper instance;
	private final Context appContext;

	private DBHelper(Context appContext) {
		super(appContext, DB_NAME, null, VERSION);
		this.appContext = appContext;
	}

	/**
	 * 所有 DAO 共用一个连接，后台保存和界面读取不会互相锁住
	 */
	static synchronized DBHelper get(Context context) {
		// Holding the application context keeps the cached helper from retaining an activity.
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DBHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// areaid as primary key is what CityDao's replace-on-conflict upsert matches against.
		db.execSQL("CREATE TABLE city (areaid INTEGER PRIMARY KEY, areaname TEXT, indexchar TEXT)");
		// The AUTOINCREMENT _id columns follow insertion order, which MessageDB relies on to list
		// messages newest first.
		db.execSQL("CREATE TABLE publish (_id INTEGER PRIMARY KEY AUTOINCREMENT, siteid INTEGER,"
				+ " typeid INTEGER, typename TEXT, smallid INTEGER, smalltype TEXT)");
		db.execSQL("CREATE TABLE search_lonely (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " searchtext TEXT, siteid INTEGER, typename TEXT, ali INTEGER, mid INTEGER,"
				+ " areaid INTEGER, moduleid INTEGER)");
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, chatid INTEGER,"
				+ " name TEXT, date TEXT, message TEXT, msgtype INTEGER)");
		db.execSQL("CREATE TABLE notify (_id INTEGER PRIMARY KEY AUTOINCREMENT, siteid INTEGER,"
				+ " itemid INTEGER, itemtitle TEXT, areaid TEXT, area TEXT, typeid TEXT,"
				+ " typename TEXT, keyword TEXT, time INTEGER)");
	}

	/**
	 * onCreate runs only when the file does not exist yet, so an existing database keeps its
	 * tables as they were created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
