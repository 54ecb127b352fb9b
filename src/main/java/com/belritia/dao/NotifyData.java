/*
 * Appends each received push message to the "notify" table, stamped with the current time in
 * milliseconds.
 */
package com.belritia.dao;

import android.content.ContentValues;
import android.content.Context;

import com.belritia.entity.OrderInfo;

/**
 * 收到的推送消息
 */
public class NotifyData {

	private final DBHelper helper;

	public NotifyData(Context context) {
		helper = DBHelper.get(context);
	}

	/**
	 * 保存一条推送消息
	 */
	public void add(OrderInfo info) {
		ContentValues values = new ContentValues();
		// Ids are passed as text; SQLite stores numeric text as integers in INTEGER columns such
		// as siteid and itemid, while areaid and typeid are TEXT columns.
		values.put("siteid", String.valueOf(info.getSiteid()));
		values.put("itemid", String.valueOf(info.getItemid()));
		values.put("itemtitle", info.getItemtitle());
		values.put("areaid", String.valueOf(info.getAreaid()));
		values.put("area", info.getArea());
		values.put("typeid", String.valueOf(info.getTypeid()));
		values.put("typename", info.getTypename());
		values.put("keyword", info.getKey());
		values.put("time", System.currentTimeMillis());
		helper.getWritableDatabase().insert("notify", null, values);
	}
}
