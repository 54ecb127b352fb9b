/*
 * Manages a per-user SQLite "groups" table through GroupsDatabaseManager. getInstance keeps one
 * shared instance and builds a new one whenever a different user id is asked for. Each method
 * takes the database from the helper and runs a single query, insert, update or delete. Rows map
 * to Groups by the columns groupid, userid, groupname and portraitUri.
 */
package com.belritia.developer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belritia.developer.bean.Friend;
import com.belritia.developer.bean.Groups;

import java.util.ArrayList;

/**
 * groups数据库
 */
public class GDManager {

    /**
     * The shared instance and the user id it was built for are read and written only inside
     * getInstance's lock.
     */
    private static GDManager dbManager = null;

    private static int dbUserId;

    private Context mContext = null;

    private final GroupsDatabaseManager openHelper;
    
    private GDManager(Context context,int userId) {
        mContext = context;
        // The helper receives the user id as a string, for example 7 becomes "7".
        openHelper = new GroupsDatabaseManager(context,String.valueOf(userId));
    }

    /**
     * Returns the cached instance when the user id matches, and otherwise replaces it. For
     * example, calls with 7, 7, 9 build two instances, and a later call with 7 builds a third.
     */
    public static GDManager getInstance(Context context,int userId) {
        synchronized (GDManager.class) {
            if (dbManager == null || dbUserId != userId) {
            	dbManager = new GDManager(context,userId);
            	dbUserId = userId;
            }
            return dbManager;
        }
    }

    /**
     * Fills the caller's list in place. It is cleared first, then one Groups is added per row in
     * cursor order. An empty table leaves the list empty.
     */
    public void getGroupsList(ArrayList<Groups> list) {
    	if(list.size() != 0){
    		list.clear();
    	}
        if (openHelper != null) {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            String sql = "select * from groups";
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.getCount() != 0){
            	while (cursor.moveToNext()) {
            		Groups tempData = new Groups(cursor.getString(cursor.getColumnIndex("groupid")),cursor.getString(cursor.getColumnIndex("userid")),
            				cursor.getString(cursor.getColumnIndex("groupname")),cursor.getString(cursor.getColumnIndex("portraitUri")));
                    list.add(tempData);
            	}
            }
            cursor.close();
        }
    }
	/**
     * 添加一条群数据
     * @param groups
     * @return
     */
    public boolean insertGroupsData(Groups groups){
    	// Returns true only when insert returns a row id, because insert reports failure as -1.
    	boolean isInsert = false;
		if (openHelper != null) {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("groupid", groups.getGroupId());
			cv.put("userid", groups.getUserId());
			cv.put("groupname", groups.getGroupName());
			cv.put("portraitUri", groups.getGroupthumb());
			long rowId = db.insert("groups", null, cv);
			if(rowId != -1){
				return isInsert = true;
			}
		}
		return isInsert;
    }
    
    /**
     * 为这个相应的用户，添加所有的数据
     * @param groupsList
     * @return
     */
    public boolean insertGruopsAllData(ArrayList<Groups> groupsList){
    	boolean isInsert = false;
    	if (openHelper != null) {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			// An empty list throws, so callers must check the size first, as GetGroupDataTask
			// does.
			if(groupsList.size() == 0){
				throw new RuntimeException("list长度不能为0");
			}
			for (int i = 0,size = groupsList.size(); i < size; i++) {
				Groups groups = groupsList.get(i);
				ContentValues cv = new ContentValues();
				cv.put("groupid", groups.getGroupId());
				cv.put("userid", groups.getUserId());
				cv.put("groupname", groups.getGroupName());
				cv.put("portraitUri", groups.getGroupthumb());
				// The result of each insert is ignored, so the method returns true even if some
				// rows fail. It returns false only when the helper is null.
				db.insert("groups", null, cv);
			}
			isInsert = true;
    	}
    	return isInsert;
    }

    /** 检查表是否存在该用户，存在则返回true，否则返回false */
    public boolean isGroups(String userId) {
        if (openHelper != null) {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            String sql = "select * from groups where userid = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userId) });
            // moveToFirst succeeds when at least one row has this userid.
            if(cursor.moveToFirst()==true){
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }
    
    /**
     * 更新
     * @param friend
     */
    public void update(Friend friend){
  	   if (openHelper != null) {
  	        SQLiteDatabase db = openHelper.getReadableDatabase();
  	        ContentValues cv = new ContentValues(); 
  	        cv.put("displayname",friend.getDisplayName()); 
  	        // Sets displayname on every row whose userid equals the friend's user id.
  	        db.update("groups", cv, "userid = ?",new String[] { friend.getUserId() });
  	    }
    }
    
    /**
     * 删除单个群
     * @param groupId
     */
    public void delete(String groupId){
	   if (openHelper != null) {
	        SQLiteDatabase db = openHelper.getReadableDatabase();
	        // Removes every row with this group id. If none match, nothing changes.
	        db.delete("groups", "groupid = ?", new String[] { groupId });
	    }
    }
    
    /**
     * 删除表中所有数据
     */
    public void deleteTable(){
	   if (openHelper != null) {
	     SQLiteDatabase db = openHelper.getReadableDatabase();
	     String sql = "delete from groups";
	     // Deletes all rows but keeps the table itself.
	     db.execSQL(sql);
	   }
    }
    /**
     * 关闭数据库openhelper
     */
    public void close(){
    	if(openHelper != null){
    		// The instance stays cached after close. A later getReadableDatabase call on the
    		// helper opens the database again.
    		openHelper.close();
    	}
    }
}
