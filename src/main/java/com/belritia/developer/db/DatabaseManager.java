/*
 * SQLiteOpenHelper for one user's personal-friend file, created at version 1 with a personfriend
 * table whose columns match businessfriend.
 */
package com.belritia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 存放个人好友消息
 */
public class DatabaseManager extends SQLiteOpenHelper {
	
	private Context mContext = null;
	
	public DatabaseManager(Context context, String name) {
		// The prefix keeps each user's file apart, so prefix "42" opens "42userinfo.db".
		super(context, name + "userinfo.db", null, 1);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS leaves an existing table untouched.
		String sqlPerson = "create table IF NOT EXISTS personfriend(id integer primary key autoincrement,userid varchar," +
				"username varchar,portraitUri varchar,displayname varchar)";
		db.execSQL(sqlPerson);
		Log.e("TAG", "创建好友表成功");
		Log.e("TAG", "创建商友表成功");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
