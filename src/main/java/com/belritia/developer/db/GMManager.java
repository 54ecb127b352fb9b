/*
 * Reads and writes the groupsmember table in a per-group SQLite file through
 * GroupsMemberDatabaseManager, behind one shared instance that follows the most recently requested
 * group id. Members are written one at a time or as a whole list, read back into a caller's list,
 * checked by userid, or cleared.
 */
package com.belritia.developer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belritia.developer.bean.GroupsMemberInfo;

import java.util.ArrayList;

/**
 * 群成员列表管理
 */
public class GMManager {

	private final GroupsMemberDatabaseManager openHelper;
	private static GMManager dbManager = null;
	private Context mContext = null;
	/**
	 * Compared with TextUtils.equals, which is null-safe, so two null group ids count as the same
	 * group.
	 */
	private final String mGroupId;
	
	private GMManager(Context context, String groupId){
		this.mContext = context;
		this.mGroupId = groupId;
		openHelper = new GroupsMemberDatabaseManager(context, groupId);
	}
	
	/**
	 * One shared instance per current group. A call for another group replaces it with an instance
	 * for that group's database file.
	 */
	public static GMManager getInstance(Context context, String groupId){
		// The outer check skips the lock when the cached instance already matches. The inner check
		// repeats it under the lock, so two threads asking for a new group create only one
		// instance.
		if(dbManager == null || !TextUtils.equals(dbManager.mGroupId, groupId)){
			synchronized (GMManager.class) {
				if(dbManager == null || !TextUtils.equals(dbManager.mGroupId, groupId)){
					dbManager = new GMManager(context, groupId);
				}
			}
		
		}
		return dbManager;
	}
	
	public void getGroupsMemberList(ArrayList<GroupsMemberInfo> list){
		// Emptied first, so the list ends up holding exactly the table's rows in cursor order.
		if(list.size() != 0){
			list.clear();
		}
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			String queryStr = "select * from groupsmember";
			Cursor cursor = sql.rawQuery(queryStr, null);
			if(cursor.getCount() != 0){
				while(cursor.moveToNext()){
					// Arguments go in the order userid, username, portraitUri, status.
					GroupsMemberInfo gmi = new GroupsMemberInfo(
							cursor.getString(cursor.getColumnIndex("userid")),
							cursor.getString(cursor.getColumnIndex("username")),
							cursor .getString(cursor.getColumnIndex("portraitUri")),
							cursor.getInt(cursor.getColumnIndex("status")));
					list.add(gmi);
				}
			}
			cursor.close();
		}
	}
	
	/**
	 * 插入一条群组成员数据
	 * @param gmi
	 * @return
	 */
	public boolean insertGroupsMemberData(GroupsMemberInfo gmi){
		
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("userid", gmi.getUserId());
			values.put("username", gmi.getUserName());
			values.put("portraitUri", gmi.getThumb());
			values.put("displayname", gmi.getDisplayname());
			values.put("status", gmi.getStatus());
			// insert returns -1 on failure, so true here means the row was written.
			if (sql.insert("groupsmember", null, values) != -1){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 保存群成员至数据库
	 * @param list
	 * @return
	 */
	public boolean insertGroupsMemberAllData(ArrayList<GroupsMemberInfo> list){
		
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			// Checked after the file is opened, so an empty list still creates the database before
			// throwing.
			if(list.size() == 0){
				throw new RuntimeException("list长度不能为0");
			}
			int len = list.size();
			GroupsMemberInfo gmi = null;
			for(int i = 0; i < len; i++){
				gmi = list.get(i);
				ContentValues values = new ContentValues();
				values.put("userid", gmi.getUserId());
				values.put("username", gmi.getUserName());
				values.put("portraitUri", gmi.getThumb());
				values.put("displayname", gmi.getDisplayname());
				values.put("status", gmi.getStatus());
				// Each call appends rows without removing old ones, and insert results are
				// ignored, so true means only that the loop ran.
				sql.insert("groupsmember", null, values);
			}
			
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * 判断此人是否存在群组
	 * @param userId
	 * @return
	 */
	public boolean isExist(String userId){
		
		if(openHelper != null){
			
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			String strSql = "select * from groupsmember where userid = ?";
			// A null userId becomes the text "null" and is matched literally.
			Cursor cursor = sql.rawQuery(strSql, new String[]{String.valueOf(userId)});
			if(cursor.moveToFirst()){
				cursor.close();
				return true;
			}
			cursor.close();
		}
		
		return false;
	}
	
	public void deleteTable(){
		if(openHelper != null){
			SQLiteDatabase db = openHelper.getReadableDatabase();
			String sql = "delete from groupsmember";
			// Clears all members but keeps the table for later inserts.
			db.execSQL(sql);
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		if(openHelper != null){
			openHelper.close();
		}
	}
	
	
}
