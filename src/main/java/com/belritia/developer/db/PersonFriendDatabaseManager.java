package com.belritia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PersonFriendDatabaseManager extends SQLiteOpenHelper {
	private Context mContext=null;
	public PersonFriendDatabaseManager(Context context ,String uid) {
        // One database file per user, named uid plus a suffix: uid 42 gives "42personuserinfo.db".
        super(context, uid+"personuserinfo.db", null, 1);
        mContext=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    String sqlPerson = "create table IF NOT EXISTS personfriend(id integer primary key autoincrement,userid varchar,username varchar,portraitUri varchar,displayname varchar)";
		db.execSQL(sqlPerson);
	}

	/**
	 * Schema version 1 with no migration. Raising the version leaves existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
