/*
 * Describes one team: id, type, name, founder and owner, core and extra info, and member limit, on
 * top of the uid and member lists inherited from IMBaseUsersMgr. The object is filled either from
 * its own file, named by the team id, through parseJson, or from a server reply through
 * parseServerData. parseServerData accepts a reply only when its team id matches the one already
 * set. buildJson writes every field plus the inherited uid and lists, so the file round-trips
 * through parseJson.
 */
package am.imsdk.model.teaminfo;

import am.imsdk.model.IMBaseUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IMPrivateTeamInfo extends IMBaseUsersMgr {

    // 团队id
    private long mTeamID;
    // 团队类型
    private TeamType mTeamType;
    // 团队名字
    private String mTeamName;
    // 创始人
    private long mFounderUID;
    // 拥有者
    private long mOwnerUID;
    // 核心信息
    private String mCoreInfo;
    // 自定义信息
    private String mExInfo;
    // 最大成员数量
    private long mMaxCount;

    /**
     * Numeric team types as sent by the server; fromInt maps those numbers back through a
     * SparseArray filled once when the enum loads.
     */
    public enum TeamType {
        Default(0), Group(1);

        private final int value;
        /**
         * Filled in the static block below; the enum constants are created before that block runs,
         * so values() is complete there.
         */
        private static final SparseArray<IMPrivateTeamInfo.TeamType> sValuesArray = new SparseArray<IMPrivateTeamInfo.TeamType>();
        static {
            IMPrivateTeamInfo.TeamType[] types = IMPrivateTeamInfo.TeamType.values();
            for (IMPrivateTeamInfo.TeamType type : types) {
                sValuesArray.put(type.getValue(), type);
            }
        }

        private TeamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 根据<code>int</code>类型的值来获取对应的<code>TeamType</code>对象
         * @param i <code>int</code>类型的团队类型值
         * @return <code>TeamType</code>对象
         */
        public static IMPrivateTeamInfo.TeamType fromInt(int i) {
            // An unknown number yields null after logging, so callers must check; parseServerData
            // keeps the old type in that case.
            IMPrivateTeamInfo.TeamType type = sValuesArray.get(i);

            if (null == type) {
                DTLog.e("type == null");
            }

            return type;
        }
    }

    public IMPrivateTeamInfo() {
        // These defaults keep buildJson from passing null strings, which org.json would leave out
        // of the file.
        mTeamType = IMPrivateTeamInfo.TeamType.Default;

        mTeamName = "";
        mCoreInfo = "";
        mExInfo = "";
    }

    @Override
    public String[] getEncryptedDirectory() {
        return new String[] {"IPTI"};
    }

    @Override
    public String[] getDirectory() {
        return new String[] {"IMPrivateTeamInfo"};
    }

    @Override
    public String getEncryptedFileName() {
        // Derived from mTeamID, so the team id must be set before readFromFile or saveFile.
        return DTTool.getEncodedString(mTeamID);
    }

    @Override
    public String getFileName() {
        return "" + mTeamID;
    }

    @Override
    public String buildJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mTeamID", mTeamID);
        // Stored by constant name rather than number. TeamType.valueOf in parseJson throws
        // IllegalArgumentException for a name it does not know, so renaming a constant breaks
        // older files.
        jsonObject.put("mTeamType", mTeamType.name());
        jsonObject.put("mTeamName", mTeamName);
        jsonObject.put("mFounderUID", mFounderUID);
        jsonObject.put("mOwnerUID", mOwnerUID);
        jsonObject.put("mCoreInfo", mCoreInfo);
        jsonObject.put("mExInfo", mExInfo);
        jsonObject.put("mMaxCount", mMaxCount);
        jsonObject.put("mUID", mUID);
        // The inherited lists are copied into JSON arrays; parseJson reads them back as longs and
        // strings.
        jsonObject.put("mUIDsList", new JSONArray(mUIDsList));
        jsonObject.put("mCustomUserIDsList", new JSONArray(mCustomUserIDsList));

        return jsonObject.toString();
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        // Only keys present in the file overwrite fields.
        if (null != json) {
            if (json.has("mTeamID")) {
                mTeamID = json.getLong("mTeamID");
            }
            if (json.has("mTeamType")) {
                mTeamType = IMPrivateTeamInfo.TeamType.valueOf(json.getString("mTeamType"));
            }
            if (json.has("mTeamName")) {
                mTeamName = json.getString("mTeamName");
            }
            if (json.has("mFounderUID")) {
                mFounderUID = json.getLong("mFounderUID");
            }
            if (json.has("mOwnerUID")) {
                mOwnerUID = json.getLong("mOwnerUID");
            }
            if (json.has("mCoreInfo")) {
                mCoreInfo = json.getString("mCoreInfo");
            }
            if (json.has("mExInfo")) {
                mExInfo = json.getString("mExInfo");
            }
            if (json.has("mMaxCount")) {
                mMaxCount = json.getLong("mMaxCount");
            }
            if (json.has("mUID")) {
                mUID = json.getLong("mUID");
            }
            if (json.has("mUIDsList")) {
                JSONArray jsobArr = json.getJSONArray("mUIDsList");
                // A missing or empty stored array leaves the current list as it is; a non-empty
                // one replaces it in full.
                if (null != jsobArr && jsobArr.length() > 0) {
                    mUIDsList.clear();
                    for (int i = 0; i < jsobArr.length(); i++) {
                        mUIDsList.add(jsobArr.getLong(i));
                    }
                }
            }
            if (json.has("mCustomUserIDsList")) {
                JSONArray jsobArr = json.getJSONArray("mCustomUserIDsList");
                if (null != jsobArr && jsobArr.length() > 0) {
                    mCustomUserIDsList.clear();
                    for (int i = 0; i < jsobArr.length(); i++) {
                        mCustomUserIDsList.add(jsobArr.getString(i));
                    }
                }
            }
        }
    }

    @Override
    public void removeFileCallback() {}

    public void parseServerData(JSONObject jsonObjectTeamInfo) throws JSONException {

        // mTeamID must be set first. The reply is ignored when mTeamID is 0 or when the reply's
        // "teamid" differs, e.g. mTeamID 7 with a reply for 8 only logs.
        if (0 == mTeamID) {
            DTLog.e("mTeamID == 0");
        } else {
            // getLong, getInt and getString throw JSONException for a missing key, so "teamid",
            // "teamtype", "teamname" and "uid" are required, and "maxcount" is required once the
            // founder is non-zero; "coreinfo" and "exinfo" are optional.
            long teamID = jsonObjectTeamInfo.getLong("teamid");
            if (0 == teamID) {
                DTLog.e("teamID == 0");
            } else if (teamID != mTeamID) {
                DTLog.e("teamID != mTeamID");
            } else {
                /* set data */
                IMPrivateTeamInfo.TeamType teamType = IMPrivateTeamInfo.TeamType.fromInt(jsonObjectTeamInfo.getInt("teamtype"));
                if (null != teamType) {
                    mTeamType = teamType;
                }
                mTeamName = jsonObjectTeamInfo.getString("teamname");

                // Type and name are already applied at this point; if the founder is 0, the owner,
                // both infos and the limit are left unchanged.
                mFounderUID = jsonObjectTeamInfo.getLong("uid");
                if (0 == mFounderUID) {
                    DTLog.e("mFounderUID == 0");
                } else {
                    // The owner is reset to the founder on every accepted reply.
                    mOwnerUID = mFounderUID;

                    if (jsonObjectTeamInfo.has("coreinfo")) {
                        String tempCoreInfo = jsonObjectTeamInfo.getString("coreinfo");
                        if (tempCoreInfo.length() > 0) {
                            // Core info arrives Base64-encoded and is stored decoded; an empty
                            // value clears it.
                            mCoreInfo = DTTool.getBase64DecodedString(tempCoreInfo);
                        } else {
                            mCoreInfo = "";
                        }
                    }

                    if (jsonObjectTeamInfo.has("exinfo")) {
                        String tempExInfo = jsonObjectTeamInfo.getString("exinfo");
                        // Unlike core info, an empty extra info keeps the previous value, and a
                        // non-empty one is stored as received.
                        if (tempExInfo.length() > 0) {
                            mExInfo = tempExInfo;
                        }
                    }

                    mMaxCount = jsonObjectTeamInfo.getLong("maxcount");
                    // A zero limit is only logged and is still stored.
                    if (0 == mMaxCount) {
                        DTLog.e("mMaxCount == 0");
                    }
                }
            }
        }

    }

    public long getTeamID() {
        return mTeamID;
    }

    public void setTeamID(long mTeamID) {
        this.mTeamID = mTeamID;
    }

    public IMPrivateTeamInfo.TeamType getTeamType() {
        return mTeamType;
    }

    public void setTeamType(IMPrivateTeamInfo.TeamType mTeamType) {
        this.mTeamType = mTeamType;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }

    public long getFounderUID() {
        return mFounderUID;
    }

    public void setFounderUID(long mFounderUID) {
        this.mFounderUID = mFounderUID;
    }

    public long getOwnerUID() {
        return mOwnerUID;
    }

    public void setOwnerUID(long mOwnerUID) {
        this.mOwnerUID = mOwnerUID;
    }

    public String getCoreInfo() {
        return mCoreInfo;
    }

    public void setCoreInfo(String mCoreInfo) {
        this.mCoreInfo = mCoreInfo;
    }

    public String getExInfo() {
        return mExInfo;
    }

    public void setExInfo(String mExInfo) {
        this.mExInfo = mExInfo;
    }

    public long getMaxCount() {
        return mMaxCount;
    }

    public void setMaxCount(long mMaxCount) {
        this.mMaxCount = mMaxCount;
    }

}
