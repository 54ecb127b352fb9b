/*
 * Keeps a two-way mapping between numeric UIDs and custom user IDs, saved as one JSON file beside
 * the per-user files, plus an in-memory cache of IMPrivateUserInfo objects. Lookups by custom ID
 * go through getUID and then getUserInfo(long), which returns a cached object or creates one, sets
 * its UID and loads it from its own file. The "#CustomerService" ID and the UID from IMAppSettings
 * map to each other without using the maps. Callers share one instance through getInstance;
 * newInstance swaps in an empty one.
 */
package am.imsdk.model.userinfo;

import am.imsdk.model.IMAppSettings;
import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTLog;

import imsdk.data.IMMyself;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私有用户数据映射表管理器（保存到本地的）
 */
public final class IMUsersMgr extends BaseFileModel {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile IMUsersMgr sSingleton = null;

    /**
     * 单例模式
     */
    public static IMUsersMgr getInstance() {
        if (sSingleton == null) {
            synchronized (IMUsersMgr.class) {
                if (sSingleton == null) {
                    sSingleton = new IMUsersMgr();
                }
            }
        }
        return sSingleton;
    }

    public static void newInstance() {
        synchronized (IMUsersMgr.class) {
            // Replaces the shared instance with an empty one; references already held elsewhere
            // keep pointing at the old manager.
            sSingleton = new IMUsersMgr();
        }
    }

    /**
     * Keys are UID strings, e.g. UID 12345 is stored under "12345", matching the JSON object keys
     * buildJson writes.
     */
    private HashMap<String, String> mMapCustomUserIDs = new HashMap<String, String>();// 映射表（UID字符串 -> customUserID）
    private HashMap<String, Long> mMapUIDs = new HashMap<String, Long>();// 映射表（customUserID -> UID）

    /**
     * Cache of loaded user infos, searched one by one by UID; buildJson does not include it.
     */
    private ArrayList<IMPrivateUserInfo> mAryPrivateUserInfos = new ArrayList<IMPrivateUserInfo>();// 私有信息列表

    public long mVersionNumber;// 版本号

    @Override
    public String[] getEncryptedDirectory() {
        return new String[]{"IPUI"};
    }

    @Override
    public String[] getDirectory() {
        return new String[]{"IMPrivateUserInfo"};
    }

    @Override
    public String getEncryptedFileName() {
        return "IUM";
    }

    @Override
    public String getFileName() {
        return "IMUsersMgr";
    }

    @Override
    public String buildJson() throws JSONException {
        // Each map becomes a JSON object; cached user infos are not written here, since each one
        // has its own file.
        JSONObject jsonObject = new JSONObject();
        JSONObject customUserIDMap = new JSONObject();
        Iterator<Map.Entry<String, String>> iter = mMapCustomUserIDs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            customUserIDMap.put(entry.getKey(), entry.getValue());
        }
        jsonObject.put("mMapCustomUserIDs", customUserIDMap);

        JSONObject uidMap = new JSONObject();
        Iterator<Map.Entry<String, Long>> iter2 = mMapUIDs.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry<String, Long> entry = iter2.next();
            uidMap.put(entry.getKey(), entry.getValue());
        }
        jsonObject.put("mMapUIDs", uidMap);
        
        jsonObject.put("mVersionNumber", mVersionNumber);
        return jsonObject.toString();
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        if (null == json) {
            return;
        }
        if (json.has("mMapCustomUserIDs")) {
            JSONObject customUserIDJson = json.getJSONObject("mMapCustomUserIDs");
            if (null != customUserIDJson && customUserIDJson.length() > 0) {
                Iterator<String> iter = customUserIDJson.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Entries are put into the existing maps without clearing them, so parsing
                    // merges with what is already in memory.
                    mMapCustomUserIDs.put(key, customUserIDJson.getString(key));
                }
            }
        }

        if (json.has("mMapUIDs")) {
            JSONObject uidJson = json.getJSONObject("mMapUIDs");
            if (null != uidJson && uidJson.length() > 0) {
                Iterator<String> iter2 = uidJson.keys();
                while (iter2.hasNext()) {
                    String key = iter2.next();
                    mMapUIDs.put(key, uidJson.getLong(key));
                }
            }
        }
        
        if (json.has("mVersionNumber")) {
            mVersionNumber = json.getLong("mVersionNumber");
        }
    }

    /*************用户管理********************/

    @Override
    public void removeFileCallback() {

    }

    /**
     * 获取指定的UID的用户的信息，不在缓存中时从本地文件读取
     */
    public IMPrivateUserInfo getUserInfo(long uid) {
        // UID 0 is treated as no user, and callers get null.
        if (uid == 0) {
            DTLog.w("uid == 0");
            return null;
        }

        IMPrivateUserInfo tmpPrivateUserInfo = null;

        Iterator<IMPrivateUserInfo> iter = mAryPrivateUserInfos.iterator();
        while (iter.hasNext()) {
            tmpPrivateUserInfo = iter.next();
            if (tmpPrivateUserInfo.getUID() == uid) {
                return tmpPrivateUserInfo;
            }
        }

        // When the UID is not cached yet, a new object is built and given the UID so its file name
        // is known. It is then loaded and cached, so later calls for the same UID return this same
        // instance.
        tmpPrivateUserInfo = new IMPrivateUserInfo();
        tmpPrivateUserInfo.setUID(uid);
        tmpPrivateUserInfo.readFromFile();
        mAryPrivateUserInfos.add(tmpPrivateUserInfo);

        return tmpPrivateUserInfo;
    }

    /**
     * 根据用户提供的customUserID获取到对应的UID，找不到时返回0
     */
    public long getUID(String customUserID) {
        // The reserved "#CustomerService" ID resolves to the UID from IMAppSettings rather than
        // the map. Any unknown ID yields 0, which the other lookups treat as not found.
        if (customUserID.equals("#CustomerService")) {
            return IMAppSettings.getInstance().getCustomerServiceUID();
        } else {
            if (mMapUIDs.get(customUserID) == null) {
                return 0;
            } else {
                return mMapUIDs.get(customUserID);
            }
        }
    }

    /**
     * 获取自己的用户信息
     */
    public IMPrivateUserInfo getMySelfUserInfo() {
        // Returns null until a mapping for the current user's custom ID has been stored with
        // setCustomUserIDForUID.
        long uid = getUID(IMMyself.getCustomUserID());
        if (uid == 0) {
            DTLog.w("uid == 0");
            return null;
        }
        return getUserInfo(uid);
    }

    /**
     * 获取自己的CustomUserID
     */
    public String getMySelfCustomUserID() {
        return IMMyself.getCustomUserID();
    }

    /**
     * 获取自己的UID
     */
    public long getMySelfUID() {
        return getUID(IMMyself.getCustomUserID());
    }

    /**
     * 以用户自定义的customUserID获取到用户的信息
     */
    public IMPrivateUserInfo getUserInfo(String customUserID) {
        long uid = getUID(customUserID);

        if (uid == 0) {
            DTLog.e("uid == 0");
            return null;
        }

        return getUserInfo(uid);
    }

    /**
     * 取出用户自定义的userID，通过给定的用户UID。找不到时返回空字符串
     *
     * @return customUserID
     */
    public String getCustomUserID(long uid) {
        if (uid == 0) {
            DTLog.e("uid == 0");
            return "";
        }
        // Mirror of getUID: the customer service UID maps back to "#CustomerService".
        if (uid == IMAppSettings.getInstance().getCustomerServiceUID()) {
            return "#CustomerService";
        }

        String customUserID = mMapCustomUserIDs.get(uid + "");
        if (customUserID == null) {
            customUserID = "";
        }

        return customUserID;
    }

    /**
     * 保存UID与customUserID的对应关系
     *
     * @param customUserID 用户自定义的ID
     */
    public void setCustomUserIDForUID(String customUserID, long uid) {

        // Empty IDs and UID 0 are rejected; those are the values the lookups return for not found.
        if (customUserID == null || customUserID.length() == 0) {
            DTLog.e("customUserID == null");
            return;
        }
        if (uid == 0) {
            DTLog.e("uid == 0");
            return;
        }

        // Both directions are written together so that getUID and getCustomUserID agree; an older
        // mapping for either side is not removed.
        mMapCustomUserIDs.put(uid + "", customUserID);// 保存映射表
        mMapUIDs.put(customUserID, uid);
    }

}
