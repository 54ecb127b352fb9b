package com.belritia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 发布历史：最近发布过的类别
 */
public class PublishDao {

	private final DBHelper helper;

	public PublishDao(Context context) {
		helper = DBHelper.get(context);
	}

	/**
	 * 记录一次发布的类别；同一类别只保留最近一条
	 */
	public void inserdate(int siteid, int typeid, String typename, int smallid, String smalltype) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("publish", "siteid = ? AND typeid = ? AND smallid = ?",
				new String[]{String.valueOf(siteid), String.valueOf(typeid), String.valueOf(smallid)});
		ContentValues values = new ContentValues();
		values.put("siteid", siteid);
		values.put("typeid", typeid);
		values.put("typename", typename);
		values.put("smallid", smallid);
		values.put("smalltype", smalltype);
		db.insert("publish", null, values);
	}
}
