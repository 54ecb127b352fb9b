/*
 * Saves and reads private-message rows keyed by conversation id. saveMsg inserts one row per call
 * without checking for duplicates, and getMsg returns every row of one conversation.
 */
package com.belritia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belritia.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信对话记录
 */
public class MessageDB {

	private final DBHelper helper;

	public MessageDB(Context context) {
		helper = DBHelper.get(context);
	}

	/**
	 * 保存对话 id 中的一条消息
	 */
	public void saveMsg(int id, MessageInfo entity) {
		ContentValues values = new ContentValues();
		values.put("chatid", id);
		values.put("name", entity.getName());
		values.put("date", entity.getDate());
		values.put("message", entity.getMessage());
		// SQLite has no boolean type, so the flag is stored as 1 or 0, and getMsg maps 1 back to
		// true.
		values.put("msgtype", entity.getMsgType() ? 1 : 0);
		helper.getWritableDatabase().insert("message", null, values);
	}

	/**
	 * 对话 id 的全部消息，新的在前
	 */
	public List<MessageInfo> getMsg(int id) {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		Cursor cursor = helper.getReadableDatabase().query("message",
				new String[]{"name", "date", "message", "msgtype"}, "chatid = ?",
				new String[]{String.valueOf(id)}, null, null, "_id DESC");
		try {
			while (cursor.moveToNext()) {
				MessageInfo entity = new MessageInfo();
				// A null name is returned as an empty string; the date and message columns may
				// still be null.
				entity.setName(cursor.getString(0) == null ? "" : cursor.getString(0));
				entity.setDate(cursor.getString(1));
				entity.setMessage(cursor.getString(2));
				entity.setMsgType(cursor.getInt(3) == 1);
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
