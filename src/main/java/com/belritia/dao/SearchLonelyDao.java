package com.belritia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belritia.entity.SearchLonelyInfo;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SearchLonelyDao {

	/** 最多显示的历史条数 */
	private static final int MAX = 10;

	private final DBHelper helper;

	public SearchLonelyDao(Context context) {
		helper = DBHelper.get(context);
	}

	/**
	 * 保存一次搜索；同样的搜索文字只保留最近一条
	 */
	public void inserdate(String searchText, int siteid, String typeName, int ali, int mId,
						  int areaId, int moduleId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("search_lonely", "searchtext = ?", new String[]{String.valueOf(searchText)});
		ContentValues values = new ContentValues();
		values.put("searchtext", searchText);
		values.put("siteid", siteid);
		values.put("typename", typeName);
		values.put("ali", ali);
		values.put("mid", mId);
		values.put("areaid", areaId);
		values.put("moduleid", moduleId);
		db.insert("search_lonely", null, values);
	}

	/**
	 * 最近的搜索，新的在前
	 */
	public ArrayList<SearchLonelyInfo> queryDate() {
		ArrayList<SearchLonelyInfo> list = new ArrayList<SearchLonelyInfo>();
		Cursor cursor = helper.getReadableDatabase().query("search_lonely",
				new String[]{"searchtext", "siteid", "typename", "ali", "mid", "areaid", "moduleid"},
				null, null, null, null, "_id DESC", String.valueOf(MAX));
		try {
			while (cursor.moveToNext()) {
				SearchLonelyInfo info = new SearchLonelyInfo();
				info.setSearchText(cursor.getString(0));
				info.setSiteid(cursor.getInt(1));
				info.setTypeName(cursor.getString(2));
				info.setAli(cursor.getInt(3));
				info.setmId(cursor.getInt(4));
				info.setAreaId(cursor.getInt(5));
				info.setModuleId(cursor.getInt(6));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 清空搜索历史
	 */
	public void deleteData() {
		helper.getWritableDatabase().delete("search_lonely", null, null);
	}
}
