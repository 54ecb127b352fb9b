/*
 * Keeps a process-wide registry of service numbers. Two persisted maps link each uid, written as a
 * decimal string, to its service id and back. An in-memory list caches the IMServiceNumberModel
 * objects themselves. saveSNInfo turns a server record into a model, saves that model's own file,
 * and then updates the list, both maps and this manager's file. Lookups go through
 * getServiceNumberInfo, which loads a model from its file on first request and keeps it in the
 * list. buildJson and parseJson carry only the two maps, so the list is refilled from the per-uid
 * files as lookups happen.
 */
package am.imsdk.model.servicenumber;

import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTLog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class IMServiceNumberMgr extends BaseFileModel {

    // HashMap<uid, cid>
    private HashMap<String, String> mMapCustomUserIDs = new HashMap<String, String>();
    /**
     * Inverse of mMapCustomUserIDs, keyed by service id. saveSNInfo, set and getCustomUserID write
     * both maps together, and removeServiceNumberInfo and getServiceNumberList clear both
     * together.
     */
    private HashMap<String, Long> mMapUIDs = new HashMap<String, Long>();
    /**
     * Cache of loaded models that is never written to this manager's file; getServiceNumberInfo
     * and addSNInfo add entries to it.
     */
    private ArrayList<IMServiceNumberModel> mSNInfosList = new ArrayList<IMServiceNumberModel>();

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed manager.
     */
    private static volatile IMServiceNumberMgr sSingleton;

    public static IMServiceNumberMgr getInstance() {
        if (null == sSingleton) {
            synchronized (IMServiceNumberMgr.class) {
                if (null == sSingleton) {
                    sSingleton = new IMServiceNumberMgr();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Replaces the shared instance with a freshly constructed manager, so later getInstance calls
     * no longer see the old maps or list.
     */
    public static void newInstance() {
        synchronized (IMServiceNumberMgr.class) {
            sSingleton = new IMServiceNumberMgr();
        }
    }

    @Override
    public String[] getEncryptedDirectory() {
        // Same directory names as IMServiceNumberModel uses; the fixed file name below keeps this
        // file apart from the models' uid-named files.
        return new String[] {"ISNI"};
    }

    @Override
    public String[] getDirectory() {
        return new String[] {"IMServiceNumberInfo"};
    }

    @Override
    public String getEncryptedFileName() {
        return "ISNM";
    }

    @Override
    public String getFileName() {
        return "IMServiceNumberMgr";
    }

    @Override
    public String buildJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        {
            JSONObject map = new JSONObject();
            Iterator<Entry<String, String>> iter = mMapCustomUserIDs.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>) iter.next();
                map.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("mMapCustomUserIDs", map);
        }
        {
            JSONObject map = new JSONObject();
            Iterator<Entry<String, Long>> iter = mMapUIDs.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, Long> entry = (Entry<String, Long>) iter.next();
                map.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("mMapUIDs", map);
        }
        return jsonObject.toString();
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        if (null != json) {
            if (json.has("mMapCustomUserIDs")) {
                JSONObject cjson = json.getJSONObject("mMapCustomUserIDs");
                if (null != cjson && cjson.length() > 0) {
                    Iterator<String> iter = cjson.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        mMapCustomUserIDs.put(key, cjson.getString(key));
                    }
                }
            }
            if (json.has("mMapUIDs")) {
                JSONObject cjson = json.getJSONObject("mMapUIDs");
                if (null != cjson && cjson.length() > 0) {
                    Iterator<String> iter = cjson.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        mMapUIDs.put(key, cjson.getLong(key));
                    }
                }
            }
        }
    }

    @Override
    public void removeFileCallback() {}

    /**
     * 获取所有服务号信息
     * @return 服务号信息列表
     */
    public ArrayList<IMServiceNumberModel> getServiceNumberList() {
        // Entries to drop are collected here and removed after the loop, because removing from
        // mMapUIDs while iterating its key set would throw ConcurrentModificationException.
        Map<String, Long> ermap = new HashMap<String, Long>();
        for(String key : mMapUIDs.keySet()){
        	// getServiceNumberInfo returns null only for a uid of 0 or below, and otherwise
        	// already appends a newly loaded model to mSNInfosList, so the contains check keeps
        	// that model from being added twice.
        	IMServiceNumberModel info = getServiceNumberInfo(mMapUIDs.get(key));
            if (null != info) {
                if (!mSNInfosList.contains(info)) {
                    mSNInfosList.add(info);
                }
            } else {
                ermap.put(key, mMapUIDs.get(key));
            }
        }
        // 清除找不到服务号信息的映射
        if(ermap.size() > 0){
            for(String ekey : ermap.keySet()){
            	mMapUIDs.remove(ekey);
            	// The reverse map is keyed by the uid as text, so the uid value is turned back
            	// into that form, e.g. 10086 becomes "10086".
            	mMapCustomUserIDs.remove("" + ermap.get(ekey));
            }
        }
        return mSNInfosList;
    }

    /**
     * 解析服务号信息并保存到本地
     * @param jsonObject 服务号信息对象
     */
    public IMServiceNumberModel saveSNInfo(JSONObject jsonObject) {
        IMServiceNumberModel result = null;

        if (null == jsonObject) {
            DTLog.w("jsonObject == null");
        } else {
            try {
                result = new IMServiceNumberModel();
                // Each field is taken only if its key is present; a record without "uid" leaves
                // the uid at its default of 0.
                if (jsonObject.has("uid")) {
                    result.setUID(jsonObject.getLong("uid"));
                }
                if (jsonObject.has("snname")) {
                    result.setServiceName(jsonObject.getString("snname"));
                }
                if (jsonObject.has("cid")) {
                    result.setServiceId(jsonObject.getString("cid"));
                }
                if (jsonObject.has("fid")) {
                    result.setServiceFileID(jsonObject.getString("fid"));
                }
                if (jsonObject.has("desc")) {
                    result.setServiceDesc(jsonObject.getString("desc"));
                }
            } catch (JSONException e) {
                // A parse failure is only logged, so the partly filled model is still saved and
                // registered below.
                e.printStackTrace();
                DTLog.e("jsonObject.get error! jsonObject=" + jsonObject);
            }

            // The model's file name is built from its uid, so the uid has to be set before
            // saveFile.
            result.saveFile();

            // Replaces any cached model with the same uid, then records the mapping in both
            // directions and persists the maps.
            addSNInfo(result);
            mMapCustomUserIDs.put("" + result.getUID(), result.getServiceId());
            mMapUIDs.put(result.getServiceId(), result.getUID());
            saveFile();
        }
        return result;
    }

    public void addSNInfo(IMServiceNumberModel sninfo) {
        // Only the first match is removed and the loop exits at once, since continuing a for-each
        // after remove would throw ConcurrentModificationException; the new model is then appended
        // at the end.
        for (IMServiceNumberModel info : mSNInfosList) {
            if (info.getUID() == sninfo.getUID()) {
                mSNInfosList.remove(info);
                break;
            }
        }
        mSNInfosList.add(sninfo);
    }

    /**
     * 根据服务号uid在本地获取服务号列表中的信息
     * @param uid 服务号uid
     * @return 服务号信息
     */
    public IMServiceNumberModel getServiceNumberInfo(long uid) {
        IMServiceNumberModel result = null;

        // Uids of 0 or below give null; any positive uid yields a model.
        if (uid <= 0) {
            DTLog.e("uid <= 0");
        } else {
            // 先在内存中找信息
            boolean findFlag = false;
            for (IMServiceNumberModel info : mSNInfosList) {
                if (info.getUID() == uid) {
                    findFlag = true;
                    result = info;
                    break;
                }
            }

            // 内存没找到去本地找
            if (!findFlag) {
                // Cache miss: a model is built with just the uid and filled by readFromFile. It is
                // cached whatever the file held, so later calls return this same object.
                result = new IMServiceNumberModel();
                result.setUID(uid);
                result.readFromFile();

                mSNInfosList.add(result);
            }
        }

        return result;
    }

    /**
     * 根据服务号customerServiceID获取本地服务号信息列表中的uid
     * @param customerServiceID 服务号IMServiceNumberModel.mServiceId
     * @return 服务号信息uid
     */
    public long getUID(String customerServiceID) {
        long result = 0;

        // Returns 0 when the service id is unknown. The stored Long is turned into text and parsed
        // back, e.g. 10086 -> "10086" -> 10086.
        if (null != mMapUIDs.get(customerServiceID)) {
            String uidstr = String.valueOf(mMapUIDs.get(customerServiceID));
            if (null != uidstr && uidstr.length() > 0) {
                result = Long.parseLong(uidstr);
            }
        }
        return result;
    }

    /**
     * 根据服务号uid获取本地服务号信息中的customUserID
     * @param uid 服务号uid
     * @return 服务号信息customerUserID
     */
    public String getCustomUserID(long uid) {
        // The reverse map uses the decimal uid as its key, e.g. uid 42 -> "42".
        String key = "" + uid;

        String customUserID = mMapCustomUserIDs.get(key);
        if (null == customUserID || customUserID.length() == 0) {
            // No mapping yet: the model's service id is used instead and written into both maps,
            // only in memory.
            IMServiceNumberModel info = getServiceNumberInfo(uid);
            if (null != info && !TextUtils.isEmpty(info.getServiceId())) {
                customUserID = info.getServiceId();
                mMapCustomUserIDs.put(key, customUserID);
                mMapUIDs.put(customUserID, uid);
            } else {
                customUserID = "";
            }
        } else {
            // Even with a mapping, the uid counts only if its model has a non-empty service id;
            // otherwise "" is returned and the mapping stays in place.
            IMServiceNumberModel info = getServiceNumberInfo(uid);
            if (null == info || TextUtils.isEmpty(info.getServiceId())) {
                customUserID = "";
            }
        }
        return customUserID;
    }

    public void set(String customUserID, long uid) {
        // Rejects an empty id or a uid of 0; the maps change only in memory until saveFile is
        // called.
        if (null == customUserID || customUserID.length() == 0) {
            DTLog.e("customUserID == null || customUserID.length() == 0");
        } else if (uid == 0) {
            DTLog.e("uid == 0");
        } else {
            mMapCustomUserIDs.put("" + uid, customUserID);
            mMapUIDs.put(customUserID, uid);
        }

    }

    /**
     * 根据uid删除本地服务号信息
     * @param uid 服务号uid
     */
    public void removeServiceNumberInfo(long uid) {
        if (uid == 0) {
            DTLog.e("uid == 0");
        } else {
            // This lookup may first load the model into the list; the model's file is then
            // deleted.
            IMServiceNumberModel info = getServiceNumberInfo(uid);
            if (null != info) {
                info.removeFile();
            }

            // Drops the first cached model with this uid; the break avoids
            // ConcurrentModificationException.
            for (IMServiceNumberModel mInfo : mSNInfosList) {
                if (mInfo.getUID() == uid) {
                    mSNInfosList.remove(mInfo);
                    break;
                }
            }

            // The service id is read from the uid-keyed map first because it is the key needed to
            // clear mMapUIDs. Neither map is saved to file here.
            String key = "" + uid;
            String value = mMapCustomUserIDs.get(key);
            if (mMapUIDs.containsKey(value)) {
                mMapUIDs.remove(value);
            }
            if (mMapCustomUserIDs.containsKey(key)) {
                mMapCustomUserIDs.remove(key);
            }
        }
    }
}
