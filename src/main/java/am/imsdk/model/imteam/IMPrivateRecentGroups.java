/*
 * Holds the current user's list of recently contacted group IDs as a persisted singleton, with
 * insert putting the newest first. The constructor reads saved state only when a user is logged in
 * (UID above zero); otherwise mUID stays 0 and the list starts empty. buildJson and parseJson
 * round-trip the UID and the list, stored in a per-user folder alongside the team message
 * histories. The mutators change only the in-memory list and use their boolean result to report
 * whether anything changed; none of them writes to file, and getGroupIDsList hands out the live
 * list.
 */
package am.imsdk.model.imteam;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.base.BaseFileModel;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IMPrivateRecentGroups extends BaseFileModel {
    private static volatile IMPrivateRecentGroups sSingleton;

    /** 我的ID */
    protected long mUID;
    /** 简单的缓存一下最近联系的组ID */
    protected ArrayList<String> mGroupIDsList = new ArrayList<String>();

    public IMPrivateRecentGroups() {
        super();
        
        // A UID of 0 or below skips the file read, since the directory name is built from mUID.
        if (IMUsersMgr.getInstance().getMySelfUID() > 0) {
        	mUID = IMUsersMgr.getInstance().getMySelfUID();
        	
        	this.readFromFile();
        }
    }

    public static IMPrivateRecentGroups getInstance() {
        if (sSingleton == null) {
            synchronized (IMPrivateRecentGroups.class) {
                if (sSingleton == null) {
                    sSingleton = new IMPrivateRecentGroups();
                }
            }
        }
        return sSingleton;
    }

    /** 生成新的单例，用于用户切换的情况 */
    public static void newInstance() {
        synchronized (IMPrivateRecentGroups.class) {
            sSingleton = new IMPrivateRecentGroups();
        }
    }

    @Override
    public String[] getEncryptedDirectory() {
        // Same top-level folder and encoded UID as the team histories, which add a team ID
        // subfolder beneath it.
        return new String[] { "ITM", DTTool.getEncodedString(mUID) };
    }

    @Override
    public String[] getDirectory() {
        return new String[] { "IMTeamMsg", mUID + "" };
    }

    @Override
    public String getEncryptedFileName() {
        return "IRG";
    }

    @Override
    public String getFileName() {
        return "IMRecentGroups";
    }

    @Override
    public String buildJson() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("mUID", mUID);
        object.put("mGroupIDsList", new JSONArray(mGroupIDsList));

        return object.toString();
    }

    @Override
    public void parseJson(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }

        if (object.has("mUID")) {
            mUID = object.getLong("mUID");
        }

        if (object.has("mGroupIDsList")) {
            JSONArray jsobArr = object.getJSONArray("mGroupIDsList");
            // An absent or empty array leaves the current list untouched rather than clearing it.
            if (jsobArr != null && jsobArr.length() > 0) {

                mGroupIDsList.clear();

                for (int i = 0; i < jsobArr.length(); i++) {
                    mGroupIDsList.add(jsobArr.getString(i));
                }
            }
        }
    }

    @Override
    public void removeFileCallback() {

    }

    /**
     * Appends at the end; rejects illegal IDs, empty strings and IDs already present, and returns
     * true only when the list grew.
     */
    public boolean add(final String groupID) {
        // 判断是否合法
        if (!IMParamJudge.isGroupIDLegal(groupID)) {
            DTLog.e("!IMParamJudge.isGroupIDLegal(groupID),groupID=" + groupID);
            return false;
        } else if (groupID.length() == 0) {
            DTLog.e("groupID.length() == 0");
            return false;
        } else {

            boolean needAdd = true;

            for (String id : mGroupIDsList) {
                if (id.equals(groupID)) {
                    needAdd = false;
                    break;
                }
            }

            if (needAdd) {
                mGroupIDsList.add(groupID);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Bulk append with no legality check; each ID not yet present is added in input order, so
     * current [a] with input [a,b,b] becomes [a,b] and returns true. A null list throws
     * NullPointerException on size().
     */
    public boolean add(final ArrayList<String> aryGroupIDs) {

        if (aryGroupIDs.size() == 0) {
            return false;
        } else {
            boolean result = false;

            for (String groupID : aryGroupIDs) {
                if (!mGroupIDsList.contains(groupID)) {
                    mGroupIDsList.add(groupID);
                    result = true;

                }
            }

            return result;
        }
    }

    /**
     * 将最新的添加到列表的第一位
     */
    public boolean insert(final String groupID) {
        // 判断是否合法
        if (!IMParamJudge.isGroupIDLegal(groupID)) {
            DTLog.e("!IMParamJudge.isGroupIDLegal(groupID),groupID=" + groupID);
            return false;
        } else {
            // New IDs go to index 0 so the list stays most recent first; an ID already present is
            // not moved and false is returned.
            if (!mGroupIDsList.contains(groupID)) {
                mGroupIDsList.add(0,groupID);
                return true;
            } else {
                return false;
            }
        }
    }

    public String getGroupID(final int index) {

        // Any index outside 0 to size-1 yields an empty string instead of throwing.
        if (index < 0) {
            DTLog.e("index < 0");
            return "";
        } else if (index >= mGroupIDsList.size()) {
            DTLog.e("index >= mGroupIDsList.size()");
            return "";
        } else {
            return mGroupIDsList.get(index);
        }
    }

    public boolean remove(final String groupID) {
        // 判断是否合法
        if (!IMParamJudge.isGroupIDLegal(groupID)) {
            DTLog.e("!IMParamJudge.isGroupIDLegal(groupID),groupID=" + groupID);
            return false;
        } else {
            if (mGroupIDsList.contains(groupID)) {
                // remove(Object) drops only the first equal element.
                mGroupIDsList.remove(groupID);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean contains(final String groupID) {
        // 判断是否合法
        if (!IMParamJudge.isGroupIDLegal(groupID)) {
            DTLog.e("!IMParamJudge.isGroupIDLegal(groupID),groupID=" + groupID);
            return false;
        } else {
            return mGroupIDsList.contains(groupID);
        }
    }

    public boolean clear() {

        if (mGroupIDsList.size() == 0) {
            return false;
        } else {
            mGroupIDsList.clear();

            return true;
        }
    }

    public ArrayList<String> getGroupIDsList() {
        return mGroupIDsList;
    }

    public void setUID(long UID) {
        // Changing to a different user clears the list, since it belonged to the previous UID;
        // setting the same UID keeps it. Nothing is reread from file here.
        if (mUID != UID) {

            mUID = UID;
            mGroupIDsList.clear();
        }
    }

    public boolean setGroupIDsList(final ArrayList<String> aryGroupIDs) {
        // Returns false when nothing would change: both lists empty, or the same size with equal
        // elements in order. Example: current [a,b] and new [a,c] differ at index 1, so the list
        // becomes [a,c] and true is returned.
        if (aryGroupIDs.size() == 0 && mGroupIDsList.size() == 0) {
            return false;
        } else {
            if (mGroupIDsList.size() == aryGroupIDs.size()) {
                boolean needSet = false;

                for (int i = 0; i < aryGroupIDs.size(); i++) {
                    // 判断是否合法
                    if (!IMParamJudge.isGroupIDLegal(aryGroupIDs.get(i))) {
                        DTLog.e("!IMParamJudge.isGroupIDLegal(aryGroupIDs.get(i)),aryGroupIDs.get(i)="
                                + aryGroupIDs.get(i));
                        return false;
                    }

                    if (!aryGroupIDs.get(i).equals(mGroupIDsList.get(i))) {
                        needSet = true;
                        break;
                    }
                }

                if (!needSet) {
                    return false;
                }
            }
            mGroupIDsList.clear();

            for (String groupID : aryGroupIDs) {

                // A repeated ID in the input ends the rebuild with false after the clear, so input
                // [a,a] leaves the list as [a].
                if(mGroupIDsList.contains(groupID)) {
                    DTLog.e("mGroupIDsList.contains(groupID) " + "groupID=" + groupID);
                    return false;
                }

                mGroupIDsList.add(groupID);
            }
            return true;
        }
    }

    public long getUID() {
        return mUID;
    }

    public String notificationKey() {
        // Same constant for every instance and user.
        return "IMMyRecentGroupsDataChanged";
    }
}
