/*
 * Reads and writes the businessfriend table in a per-user SQLite file through
 * BusinessDatabaseManager, behind one shared instance. Callers get the instance for a user id,
 * then list, insert, look up, update or clear rows. Each row carries userid, username, portraitUri
 * and displayname, and nothing here keeps userid unique.
 */
package com.belritia.developer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.belritia.developer.bean.Friend;
import com.belritia.entity.FriendInfo;

import java.util.ArrayList;

/**
 * 商友好友管理
 */
public class BFDManager {
	
	private final BusinessDatabaseManager openHelper;
	private static BFDManager dbManager = null;
	private Context mContext = null;
	private int mUserId;
	
	private BFDManager(Context context, int userId){
		this.mContext = context;
		this.mUserId = userId;
		openHelper = new BusinessDatabaseManager(context, String.valueOf(userId));
	}
	
	/**
	 * Returns one shared instance. A call with another userId replaces the instance with one that
	 * uses that user's database file.
	 */
	public static BFDManager getInstance(Context context, int userId){
		synchronized (BFDManager.class) {
			if(dbManager == null || dbManager.mUserId != userId){
				dbManager = new BFDManager(context, userId);
			}
			return dbManager;
		}
	}
	
	/**
	 * 获取商友好友列表
	 * @param list
	 */
	public void getBusinessFirendList(ArrayList<FriendInfo> list) {
		// The list is emptied first, so afterwards it holds exactly the table's rows in cursor
		// order.
		if(list.size() != 0){
			list.clear();
		}
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			String queryStr = "select * from businessfriend";
			Cursor cursor = sql.rawQuery(queryStr, null);
			if(cursor.getCount() != 0){
				while(cursor.moveToNext()){
					// Arguments go in the order userid, username, displayname, portraitUri, and
					// this order must match FriendInfo's constructor.
					FriendInfo friendInfo = new FriendInfo( 
							cursor.getString(cursor.getColumnIndex("userid")),
							cursor.getString(cursor.getColumnIndex("username")),
							cursor .getString(cursor.getColumnIndex("displayname")),
							cursor.getString(cursor.getColumnIndex("portraitUri")));
					list.add(friendInfo);
				}
			}
			cursor.close();
		}
		
	}

	/**
	 * 保存商友至数据库
	 * @param list
	 * @return
	 */
	public boolean insertBusinessFriendAllData(ArrayList<FriendInfo> list) {
		
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			// The database is opened before this check, so an empty list still creates the file
			// before the RuntimeException is thrown.
			if(list.size() == 0){
				throw new RuntimeException("list长度不能为0");
			}
			int len = list.size();
			FriendInfo friendInfo;
			for(int i = 0; i < len; i++){
				friendInfo = list.get(i);
				ContentValues values = new ContentValues();
				values.put("userid", friendInfo.getUserId());
				values.put("username", friendInfo.getUserName());
				values.put("portraitUri", friendInfo.getThumb());
				values.put("displayname", friendInfo.getNick());
				// Each item appends a new row, so an id already stored gets a second row. The
				// result of insert is not checked, so true means only that the loop finished.
				sql.insert("businessfriend", null, values);
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * 判断用户是否为商友
	 * @param userId
	 * @return
	 */
	public boolean isFriend(String userId){
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			String strSql = "select * from businessfriend where userid = ?";
			// String.valueOf turns a null userId into the text "null", which is then matched
			// literally.
			Cursor cursor = sql.rawQuery(strSql, new String[]{String.valueOf(userId)});
			if(cursor.moveToFirst()){
				cursor.close();
				return true;
			}
			cursor.close();
		}
		
		return false;
	}
	
	/**
	 * 拿到商友的信息，key为UserId
	 * @param userId
	 * @return
	 */
	public Friend getBusinessFriend(String userId){
		Friend friend = null;
		if(openHelper != null){
			SQLiteDatabase sql = openHelper.getReadableDatabase();
			String strSql = "select * from businessfriend where userid = ?";
			Cursor cursor = sql.rawQuery(strSql, new String[]{String.valueOf(userId)});
			if(cursor.getCount() != 0){
				while(cursor.moveToNext()){
					// If several rows share the userid, the last one read is returned. A null
					// portraitUri column gives a null Uri instead of being parsed, and with no
					// match the method returns null.
					friend = new Friend(
							cursor.getString(cursor.getColumnIndex("userid")),
							cursor.getString(cursor.getColumnIndex("username")),
							cursor.isNull(cursor.getColumnIndex("portraitUri")) ? null : Uri.parse(cursor.getString(cursor.getColumnIndex("portraitUri"))),
							cursor.getString(cursor.getColumnIndex("displayname")));
				}
			}
			cursor.close();
		}
		
		return friend;
	}
	
	//更新用户信息
	public void update(Friend friend) {
		if(openHelper !=null){
			SQLiteDatabase db = openHelper.getReadableDatabase();
			//需要更新的数据
			ContentValues cv = new ContentValues();
			// Only displayname is changed, and rows with no matching userid are left untouched.
			cv.put("displayname", friend.getDisplayName());
			//更新条件
			String whereClause = "userid = ?";
			//更新条件的参数
			String[] whereArgs = {friend.getUserId()};
			//执行更新
			db.update("businessfriend", cv, whereClause, whereArgs);
		}
	}
	
	public void deleteTable(){
		if(openHelper != null){
			SQLiteDatabase db = openHelper.getReadableDatabase();
			String sql = "delete from businessfriend";
			// Removes every row but keeps the table, so later inserts still work.
			db.execSQL(sql);
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		if(openHelper != null){
			// getInstance keeps returning this instance after close, and SQLiteOpenHelper reopens
			// the file on the next get*Database call.
			openHelper.close();
		}
	}

}
