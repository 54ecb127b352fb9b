/*
 * Stores and looks up cities in the "city" table of the shared database. add upserts a whole batch
 * in one transaction. Every read goes through query, which returns rows ordered by indexchar then
 * areaid as new CityInfo objects. The single-city lookups return an empty CityInfo instead of null
 * when nothing matches.
 */
package com.belritia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belritia.entity.CityInfo;

import java.util.ArrayList;

/**
 * 城市列表（启动时从服务器取得后保存）
 */
public class CityDao {

	private final DBHelper helper;

	public CityDao(Context context) {
		helper = DBHelper.get(context);
	}

	/**
	 * 保存城市列表，已有的城市按 areaid 更新
	 */
	public void add(ArrayList<CityInfo> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// If anything fails partway, endTransaction without setTransactionSuccessful rolls back
		// every row of the batch.
		db.beginTransaction();
		try {
			for (CityInfo info : list) {
				ContentValues values = new ContentValues();
				values.put("areaid", info.getAreaid());
				values.put("areaname", info.getAreaname());
				values.put("indexchar", info.getIndexChar());
				// areaid is the primary key, so a repeated city is replaced as a whole; cities
				// missing from the new list are kept.
				db.insertWithOnConflict("city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 全部城市，按首字母排序
	 */
	public ArrayList<CityInfo> getAll() {
		return query(null, null);
	}

	/**
	 * 名称包含输入文字，或首字母与输入相同的城市
	 */
	public ArrayList<CityInfo> getList(String text) {
		// Text "g" becomes areaname LIKE "%g%" OR indexchar = "G"; text must not be null, because
		// toUpperCase is called on it.
		return query("areaname LIKE ? OR indexchar = ?",
				new String[]{"%" + text + "%", text.toUpperCase()});
	}

	/**
	 * 按名称查找城市（定位得到的“广州市”也能找到“广州”）；找不到时返回空的 CityInfo
	 */
	public CityInfo getCity(String name) {
		String shortName = name;
		// Names longer than two characters that end in 市 are also tried without that last
		// character; a two-character name is matched only as given.
		if (name != null && name.length() > 2 && name.endsWith("市")) {
			shortName = name.substring(0, name.length() - 1);
		}
		ArrayList<CityInfo> list = query("areaname = ? OR areaname = ?",
				new String[]{String.valueOf(name), String.valueOf(shortName)});
		// When both forms match, the first row in indexchar, areaid order is returned.
		return list.isEmpty() ? new CityInfo() : list.get(0);
	}

	/**
	 * 按 areaid 查找城市；找不到时返回空的 CityInfo
	 */
	public CityInfo getCityId(String areaId) {
		ArrayList<CityInfo> list = query("areaid = ?", new String[]{String.valueOf(areaId)});
		return list.isEmpty() ? new CityInfo() : list.get(0);
	}

	private ArrayList<CityInfo> query(String selection, String[] args) {
		ArrayList<CityInfo> list = new ArrayList<CityInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("city", new String[]{"areaid", "areaname", "indexchar"},
				selection, args, null, null, "indexchar, areaid");
		try {
			while (cursor.moveToNext()) {
				CityInfo info = new CityInfo();
				info.setAreaid(cursor.getInt(0));
				info.setAreaname(cursor.getString(1));
				info.setIndexChar(cursor.getString(2));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
