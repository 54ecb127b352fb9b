/*
 * Holds one user's profile and team membership and saves it as a JSON file named after the UID,
 * through the BaseFileModel hooks it overrides. buildJson and parseJson match each other key by
 * key, but the custom user ID and location are not stored. setBaseInfo parses the raw base info
 * text to derive the photo ID (key "p") and nickname (key "n"). setMainPhotoFileID writes the ID
 * back into that JSON and parses it again. Team IDs are kept in two lists, all teams and those
 * whose IMTeamsMgr type is Group, which addTeamID, removeTeam and setTeamIDs keep in step.
 */
package am.imsdk.model.userinfo;

import am.imsdk.model.base.BaseFileModel;
import am.imsdk.model.teaminfo.IMPrivateTeamInfo;
import am.imsdk.model.teaminfo.IMPrivateTeamInfo.TeamType;
import am.imsdk.model.teaminfo.IMTeamsMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import imsdk.data.IMUserLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含有详细资料的用户数据
 */
public class IMPrivateUserInfo extends BaseFileModel {
    private int mUserType = 0;
    private long mUID;
    /**
     * Filled lazily by getCustomUserID. buildJson does not write it, so after a reload it is
     * looked up again from IMUsersMgr.
     */
    private String mCustomUserID = "";
    private double mLatitude;
    private double mLongitude;
    private String mAppKeyLogin = "";
    private String mPlatformLogin = "";
    /**
     * Raw JSON text; setBaseInfo derives mBaseInfoJsonObject, mMainPhotoFileID and mNickname from
     * it.
     */
    private String mBaseInfo = "";
    private String mExInfo = "";
    private long mLastUpdateTime;
    private long mBaseinfoVersion = 0;
    private long mExinfoVersion = 0;
    private JSONObject mBaseInfoJsonObject = new JSONObject();
    private String mMainPhotoFileID = "";
    private String mNickname = "";
    private String mPassword = "";

    private ArrayList<Long> mAryTeamIDs = new ArrayList<>();//用户加入的群ID
    /**
     * Holds the IDs from mAryTeamIDs whose team type is Group; it is changed together with that
     * list by addTeamID, removeTeam and setTeamIDs.
     */
    private ArrayList<Long> mGroupIDsList = new ArrayList<>();//其中类型为Group的群ID

    @Override
    public String[] getEncryptedDirectory() {
        // IMUsersMgr returns the same directories, so per-user files and the manager file sit
        // together and differ only by file name.
        return new String[]{"IPUI"};
    }

    @Override
    public String[] getDirectory() {
        return new String[]{"IMPrivateUserInfo"};
    }

    @Override
    public String getEncryptedFileName() {
        // File names come from mUID, one file per user; IMUsersMgr.getUserInfo sets the UID before
        // calling readFromFile.
        return DTTool.getEncodedString(mUID);
    }

    @Override
    public String getFileName() {
        return mUID + "";
    }

    @Override
    public String buildJson() throws JSONException {
        // Keys match field names so parseJson can read them back; mCustomUserID and mUserLocation
        // are not written. The password goes through getPassword, so a null password is saved as
        // an empty string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mUserType", mUserType);
        jsonObject.put("mUID", mUID);
        jsonObject.put("mLatitude", mLatitude);
        jsonObject.put("mLongitude", mLongitude);
        jsonObject.put("mAppKeyLogin", mAppKeyLogin);
        jsonObject.put("mPlatformLogin", mPlatformLogin);
        jsonObject.put("mBaseInfo", mBaseInfo);
        jsonObject.put("mExInfo", mExInfo);
        jsonObject.put("mLastUpdateTime", mLastUpdateTime);
        jsonObject.put("mBaseinfoVersion", mBaseinfoVersion);
        jsonObject.put("mExinfoVersion", mExinfoVersion);
        jsonObject.put("mBaseInfoJsonObject", mBaseInfoJsonObject);
        jsonObject.put("mMainPhotoFileID", mMainPhotoFileID);
        jsonObject.put("mNickname", mNickname);
        jsonObject.put("mPassword", getPassword());
        // Team lists are saved as JSON arrays of longs and read back element by element in
        // parseJson.
        jsonObject.put("mAryTeamIDs", new JSONArray(getTeamIDList()));
        jsonObject.put("mGroupIDsList", new JSONArray(getGroupIDList()));
        return jsonObject.toString();
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        // Keys missing from the JSON leave the current field values untouched, so parsing onto an
        // existing object merges rather than replaces.
        if (null == json) {
            return;
        }
        if (json.has("mUserType")) {
            mUserType = json.getInt("mUserType");
        }
        if (json.has("mUID")) {
            mUID = json.getLong("mUID");
        }
        if (json.has("mLatitude")) {
            mLatitude = json.getDouble("mLatitude");
        }
        if (json.has("mLongitude")) {
            mLongitude = json.getDouble("mLongitude");
        }
        if (json.has("mAppKeyLogin")) {
            mAppKeyLogin = json.getString("mAppKeyLogin");
        }
        if (json.has("mPlatformLogin")) {
            mPlatformLogin = json.getString("mPlatformLogin");
        }
        if (json.has("mBaseInfo")) {
            mBaseInfo = json.getString("mBaseInfo");
        }
        if (json.has("mExInfo")) {
            mExInfo = json.getString("mExInfo");
        }
        if (json.has("mLastUpdateTime")) {
            mLastUpdateTime = json.getLong("mLastUpdateTime");
        }
        if (json.has("mBaseinfoVersion")) {
            mBaseinfoVersion = json.getLong("mBaseinfoVersion");
        }
        if (json.has("mExinfoVersion")) {
            mExinfoVersion = json.getLong("mExinfoVersion");
        }
        if (json.has("mBaseInfoJsonObject")) {
            mBaseInfoJsonObject = json.getJSONObject("mBaseInfoJsonObject");
        }
        if (json.has("mMainPhotoFileID")) {
            mMainPhotoFileID = json.getString("mMainPhotoFileID");
        }
        if (json.has("mNickname")) {
            mNickname = json.getString("mNickname");
        }
        if (json.has("mPassword")) {
            setPassword(json.getString("mPassword"));
        }
        if (json.has("mAryTeamIDs")) {
            JSONArray array = json.getJSONArray("mAryTeamIDs");
            // An absent or empty array leaves the current list as it is; only a non-empty array
            // replaces its contents.
            if(null != array && array.length() > 0){
                getTeamIDList().clear();
                for(int i=0,len=array.length(); i<len; i++){
                    getTeamIDList().add(array.getLong(i));
                }
            }
        }
        if (json.has("mGroupIDsList")) {
            JSONArray array = json.getJSONArray("mGroupIDsList");
            if(null != array && array.length() > 0){
                getGroupIDList().clear();
                for(int i=0,len=array.length(); i<len; i++){
                    getGroupIDList().add(array.getLong(i));
                }
            }
        }
    }

    @Override
    public void removeFileCallback() {

    }

    /**
     * Created lazily from mUID on the first get and not saved to the file.
     */
    private IMUserLocation mUserLocation;

    public IMUserLocation getUserLocation() {
        if (null == mUserLocation) {
            mUserLocation = new IMUserLocation(mUID);
        }
        return mUserLocation;
    }

    /**
     * 获取用户的customUserID，如果没有则去找
     */
    public String getCustomUserID() {
        // UID 0 means there is no user, so no lookup is made. An empty result from IMUsersMgr
        // leaves the field empty, so the next call asks again.
        if (mUID == 0) {
            return "";
        }
        if (mCustomUserID.length() == 0) {
            mCustomUserID = IMUsersMgr.getInstance().getCustomUserID(mUID);
        }
        return mCustomUserID;
    }

    /**
     * 设置基本信息
     */
    public void setBaseInfo(final String baseInfo) {
        // Null, empty or unchanged input is ignored, so the derived fields are rebuilt only when
        // the text really changes.
        if (baseInfo == null || baseInfo.length() == 0) {
            // do nothing
        } else if (mBaseInfo.equals(baseInfo)) {
            // do nothing
        } else {
            mBaseInfo = baseInfo;
            // Derived fields are cleared first so that keys missing from the new JSON leave them
            // empty rather than stale; for example, base info {"n":"Ann"} sets the nickname to Ann
            // and the photo ID to "".
            mBaseInfoJsonObject = new JSONObject();
            mMainPhotoFileID = "";
            mNickname = "";
            try {
                mBaseInfoJsonObject = new JSONObject(mBaseInfo);

                if (mBaseInfoJsonObject.has("p")) {
                    mMainPhotoFileID = mBaseInfoJsonObject.getString("p");
                }
                if (mBaseInfoJsonObject.has("n")) {
                    mNickname = mBaseInfoJsonObject.getString("n");
                }
            } catch (JSONException e) {
                e.printStackTrace();

                DTLog.e("mBaseInfoJsonObject.get error! mBaseInfo=" + mBaseInfo);
                // On malformed JSON, mBaseInfo keeps the new text while the derived fields stay
                // cleared.
                return;
            }
            if (mMainPhotoFileID == null) {
                mMainPhotoFileID = "";
            }
            if (mNickname == null) {
                mNickname = "";
            }
        }
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    public long getUID() {
        return mUID;
    }

    public void setUID(long mUID) {
        this.mUID = mUID;
    }

    public void setCustomUserID(String mCustomUserID) {
        this.mCustomUserID = mCustomUserID;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getAppKeyLogin() {
        return mAppKeyLogin;
    }

    public void setAppKeyLogin(String mAppKeyLogin) {
        this.mAppKeyLogin = mAppKeyLogin;
    }

    public String getPlatformLogin() {
        return mPlatformLogin;
    }

    public void setPlatformLogin(String mPlatformLogin) {
        this.mPlatformLogin = mPlatformLogin;
    }

    public String getBaseInfo() {
        return mBaseInfo;
    }

    public String getExInfo() {
        return mExInfo;
    }

    public void setExInfo(String mExInfo) {
        this.mExInfo = mExInfo;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long mLastUpdateTime) {
        this.mLastUpdateTime = mLastUpdateTime;
    }

    public long getBaseinfoVersion() {
        return mBaseinfoVersion;
    }

    public void setBaseinfoVersion(long mBaseinfoVersion) {
        this.mBaseinfoVersion = mBaseinfoVersion;
    }

    public long getExinfoVersion() {
        return mExinfoVersion;
    }

    public void setExinfoVersion(long mExinfoVersion) {
        this.mExinfoVersion = mExinfoVersion;
    }

    public JSONObject getBaseInfoJsonObject() {
        return mBaseInfoJsonObject;
    }

    public void setBaseInfoJsonObject(JSONObject mBaseInfoJsonObject) {
        this.mBaseInfoJsonObject = mBaseInfoJsonObject;
    }

    public String getMainPhotoFileID() {
        return mMainPhotoFileID;
    }

    public void setMainPhotoFileID(String mMainPhotoFileID) {
        // Writes the ID into the base info JSON under "p" and passes the resulting text through
        // setBaseInfo, which parses it again. That also resets mNickname from the "n" key, so a
        // nickname set only with setNickname is replaced by whatever "n" holds. If the new text
        // equals mBaseInfo, setBaseInfo changes nothing.
        this.mMainPhotoFileID = mMainPhotoFileID;

        try {
            setBaseInfoJsonObject(getBaseInfoJsonObject().put("p", mMainPhotoFileID));
            setBaseInfo(getBaseInfoJsonObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String mNickname) {
        // Changes only this field, not mBaseInfo or its JSON object.
        this.mNickname = mNickname;
    }

    public void setUserLocation(IMUserLocation mUserLocation) {
        this.mUserLocation = mUserLocation;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPassword() {
        // A null password is turned into an empty string here, so buildJson always writes a
        // string.
        if (null == mPassword) {
            mPassword = "";
        }
        return mPassword;
    }

    /********* 群组相关。*********/
    public boolean removeTeam(long teamID) {
        /*
         * 从用户加入的群ID列表中移除指定的群，只有在mAryTeamIDs中找到时返回true
         */

        boolean removeTeamInfoResult = false;
        if (mAryTeamIDs.contains(teamID)){
            // Removing from both lists keeps mGroupIDsList a subset of mAryTeamIDs.
            mAryTeamIDs.remove((Long) teamID);
            mGroupIDsList.remove((Long) teamID);
            removeTeamInfoResult = true;
        }else{
            // An ID found only in mGroupIDsList is still removed and logged, but the result stays
            // false.
            if(mGroupIDsList.contains(teamID)){
                mGroupIDsList.remove((Long)teamID);
                DTLog.e("mGroupIDsList.contains(teamID), teamID=" + teamID);
            }
        }

        return removeTeamInfoResult;
    }

    public ArrayList<Long> getTeamIDList() {
        return mAryTeamIDs;
    }

    public ArrayList<Long> getGroupIDList() {
        return mGroupIDsList;
    }

    public void addTeamID(long teamID) {
        // This call never adds an ID that is already listed.
        if (mAryTeamIDs.contains(teamID)){
            DTLog.d("addTeamID mAryTeamIDs.contains");
            return;
        }

        // The ID is stored before the team type is looked up, so a non-Group team still ends up in
        // mAryTeamIDs; it is only logged and left out of mGroupIDsList.
        mAryTeamIDs.add(teamID);

        // The type comes from whatever IMTeamsMgr holds for this ID at the moment of the call.
        IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(teamID);

        if (teamInfo.getTeamType() == TeamType.Group) {
            if (mGroupIDsList.contains(teamID)) {
                return;
            }else{
                mGroupIDsList.add(teamID);
            }
        }else{
            DTLog.e("addTeamID teamInfo.mTeamType != TeamType.Group , teamID="+teamID + " teamInfo.mTeamType="+(teamInfo.getTeamType().getValue()) + " TeamType.Group="+TeamType.Group.getValue());
        }
    }

    public void setTeamIDs(ArrayList<Long> aryTeamIDs) {
        // The whole membership is replaced and mGroupIDsList is rebuilt from scratch by looking up
        // each team's type in IMTeamsMgr; non-Group teams stay only in mAryTeamIDs.
        mAryTeamIDs.clear();
        mAryTeamIDs.addAll(aryTeamIDs);
        mGroupIDsList.clear();

        for (long teamID : mAryTeamIDs) {

            IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(teamID);

            if (teamInfo.getTeamType() == TeamType.Group) {
                if (mGroupIDsList.contains(teamID)) {
                    break;
                }else{
                    mGroupIDsList.add(teamID);
                }
            }
        }
    }
}
