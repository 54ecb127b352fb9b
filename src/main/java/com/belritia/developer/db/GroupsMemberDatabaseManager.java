/*
 * SQLiteOpenHelper for one group's member file, created at version 1 with the groupsmember table
 * that GMManager reads and writes.
 */
package com.belritia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 群组成员列表
 */
public class GroupsMemberDatabaseManager extends SQLiteOpenHelper {

	private Context mContext = null;

	public GroupsMemberDatabaseManager(Context context, String groupId) {
		// One file per group, so group id "7" opens "7groupsmember.db", which is why GMManager
		// replaces its instance when the group changes.
		super(context, groupId +"groupsmember.db", null, 1);
		this.mContext = context;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlBusiness = "create table IF NOT EXISTS groupsmember(id integer primary key autoincrement,userid varchar," +
				"username varchar,portraitUri varchar,status varchar,displayname varchar)";
		db.execSQL(sqlBusiness);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
