/*
 * SQLiteOpenHelper for a per-name groups-list file, created at version 1 with a groups table
 * holding group id, user id, name, portrait and display name.
 */
package com.belritia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 群列表
 */
public class GroupsDatabaseManager extends SQLiteOpenHelper {

	private Context mContext = null;

	public GroupsDatabaseManager(Context context, String name) {
		// With the prefix "42", the file is "42groupsinfo.db".
		super(context, name + "groupsinfo.db", null, 1);
		this.mContext = context;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlBusiness = "create table IF NOT EXISTS groups(id integer primary key autoincrement,groupid varchar,userid varchar," +
				"groupname varchar,portraitUri varchar,displayname varchar)";
		db.execSQL(sqlBusiness);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
