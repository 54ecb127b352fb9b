/*
 * SQLiteOpenHelper for one user's business-friend file, which it creates at version 1 with a
 * single businessfriend table.
 */
package com.belritia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 存放商业好友表
 */
public class BusinessDatabaseManager extends SQLiteOpenHelper{
	
	private Context mContext = null;

	public BusinessDatabaseManager(Context context, String name) {
		// The name prefix gives one file per user, so prefix "42" opens "42businessuserinfo.db".
		super(context, name + "businessuserinfo.db", null, 1);
		this.mContext = context;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlBusiness = "create table IF NOT EXISTS businessfriend(id integer primary key autoincrement,userid varchar," +
				"username varchar,portraitUri varchar,displayname varchar)";
		db.execSQL(sqlBusiness);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
