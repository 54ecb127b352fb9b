package com.belritia.developer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.belritia.developer.bean.Friend;
import com.belritia.entity.FriendInfo;

import java.util.ArrayList;

/**
 * Holds one helper per process. A call with another uid replaces it with one that uses that
 * user's database file.
 */
public class PFDManager {
    private static PFDManager dbManager = null;
    private final PersonFriendDatabaseManager openHelper;
    private Context mContext=null;
    private final int mUid;

    private PFDManager(Context context,int uid) {
        mContext=context;
        mUid=uid;
        openHelper = new PersonFriendDatabaseManager(context,String.valueOf(uid));
    }
    public static PFDManager getInstance(Context context,int uid) {
        synchronized (PFDManager.class) {
            if (dbManager == null || dbManager.mUid != uid) {
                dbManager = new PFDManager(context,uid);
            }
            return dbManager;
        }
    }

    /**
     * 获取好友列表
     */
    public void getPersonFirendList(ArrayList<FriendInfo> list) {
        // Clears the caller's list first, so it ends up holding exactly the stored rows. If the
        // table is empty, the list ends up empty.
        if(list.size()!=0){
            list.clear();
        }
        if(openHelper != null) {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            String sql = "select * from personfriend";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for a missing column, so these names must match
                    // the columns created in PersonFriendDatabaseManager.onCreate.
                    FriendInfo friend = new FriendInfo(
                            cursor.getString(cursor.getColumnIndex("userid")),
                            cursor.getString(cursor.getColumnIndex("username")),
                            cursor.getString(cursor.getColumnIndex("displayname")),
                            cursor.getString(cursor.getColumnIndex("portraitUri")));
                    list.add(friend);
                }
            }
            cursor.close();
        }
    }

    /**
     * 添加一个好友
     */
    public boolean insertPersonFriendData(Friend friend) {
        if(openHelper!=null){
            SQLiteDatabase db = openHelper.getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userid", friend.getUserId());
            contentValues.put("username", friend.getName());
            // The portrait URI must be non-null; it is stored as its string form and parsed back
            // in getPersonFriend.
            contentValues.put("portraitUri", friend.getPortraitUri().toString());
            contentValues.put("displayname", friend.getDisplayName());
            long rowid = db.insert("personfriend", null, contentValues);
            // SQLiteDatabase.insert returns -1 on failure, so true means a row was actually
            // written.
            if (rowid != -1) {
                return true;
            } else {
                return false;
            }
        }else{
            return  false;
        }
    }

    /**
     * 添加一组数据
     */
    public boolean insertPersonFriendAllData(ArrayList<FriendInfo> list) {
        if(openHelper!=null){
            SQLiteDatabase db = openHelper.getReadableDatabase();
            // An empty list is a caller error and throws instead of returning false.
            if(list.size()==0){
                throw new RuntimeException("list长度不能为0");
            }
            // Each row is inserted on its own with no transaction, and failed inserts are ignored.
            // The method returns true even if some rows were not written.
            for(int i=0;i<list.size();i++){
                FriendInfo friend=list.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("userid", friend.getUserId());
                contentValues.put("username", friend.getUserName());
                contentValues.put("portraitUri", friend.getThumb());
                contentValues.put("displayname", friend.getNick());
                // userid has no unique constraint, so inserting a friend who is already stored
                // adds a second row.
                db.insert("personfriend", null, contentValues);
            }
            return true;
        }else{
            return  false;
        }
    }


    /**
     * 是否为好友
     */
    public boolean isFriend(String userid){
        if(openHelper != null){
            SQLiteDatabase db=openHelper.getReadableDatabase();
            // a null id never matches a row
            if(userid == null){
                return false;
            }
            String sql="select * from personfriend where userid = ?";
            Cursor cursor=db.rawQuery(sql,new String[]{userid});
            if(cursor.moveToFirst()){
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * 选出朋友信息
     */
    public Friend getPersonFriend(String userId) {
        Friend friend=null;
        if(openHelper != null){
            SQLiteDatabase db=openHelper.getReadableDatabase();
            // a null id never matches a row
            if(userId == null){
                return null;
            }
            String sql="select * from personfriend where userid = ?";
            Cursor cursor=db.rawQuery(sql,new String[]{userId});
            if(cursor.getCount() !=0){
                // If several rows share this userid, each pass overwrites friend, so the last row
                // read is returned. If there is no match, null is returned.
                while (cursor.moveToNext()){
                    friend= new Friend(
                            cursor.getString(cursor.getColumnIndex("userid")),
                            cursor.getString(cursor.getColumnIndex("username")),
                            cursor.isNull(cursor.getColumnIndex("portraitUri")) ? null
                                    : Uri.parse(cursor.getString(cursor.getColumnIndex("portraitUri"))),
                            cursor.getString(cursor.getColumnIndex("displayname")));
                }
            }
            cursor.close();
        }
        return friend;
    }

    /**
     * 更新表
     */
    public void update(Friend friend) {
        if(openHelper != null) {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            Log.e("TAG", "friend.getUserId()--->" + friend.getUserId());
            Log.e("TAG", "friend.getDisplayName()--->" + friend.getDisplayName());
            ContentValues cv = new ContentValues();
            cv.put("displayname", friend.getDisplayName());
            // Only displayname changes. Every row with this userid is updated, and an unknown id
            // updates nothing.
            db.update("personfriend", cv, "userid = ?", new String[]{friend.getUserId()});
        }

    }

    /**
     * 删除表
     */
    public void deleteTable() {
        if(openHelper != null) {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            // Removes the rows but keeps the table. With AUTOINCREMENT, new ids keep counting up
            // from the highest id used before.
            db.execSQL("delete from personfriend");
        }
    }

    /**
     * The singleton still holds this helper after close. The next getReadableDatabase call opens
     * the database again.
     */
    public void close() {
        if(openHelper != null) {
            openHelper.close();
        }
    }

}
