/*
 * Process-wide cache of team data keyed by team id. getTeamInfo loads an IMPrivateTeamInfo from
 * its file on first request, and getGroupInfo creates one IMGroupInfo per non-zero team id. Both
 * methods return the same cached object for a given id on later calls.
 */
package am.imsdk.model.teaminfo;

import am.imsdk.t.DTLog;

import imsdk.data.group.IMGroupInfo;

import java.util.HashMap;

public final class IMTeamsMgr {

    private IMTeamsMgr() {
    }

    // private data
    // key: teamid; value: teaminfo
    private HashMap<Long, IMPrivateTeamInfo> mMapTeamInfos = new HashMap<Long, IMPrivateTeamInfo>();
    private HashMap<Long, IMGroupInfo> mMapGroupInfos = new HashMap<Long, IMGroupInfo>();

    private long mCreatingGroupInfoTeamID;

    public IMPrivateTeamInfo getTeamInfo(long teamID) {
        IMPrivateTeamInfo info = mMapTeamInfos.get(teamID);
        // Cache miss: the team id is set before readFromFile because the file name is built from
        // it.
        if (null == info) {
            info = new IMPrivateTeamInfo();
            info.setTeamID(teamID);
            info.readFromFile();
            mMapTeamInfos.put(teamID, info);
        }
        return info;
    }

    public IMGroupInfo getGroupInfo(long teamID) {
        if (0 == teamID) {
            DTLog.e("teamID == 0");
            return null;
        }

        IMGroupInfo info = mMapGroupInfos.get(teamID);
        if (null == info) {
            // The id can be read through getCreatingGroupInfoTeamID while the IMGroupInfo
            // constructor runs, and it is reset to 0 right after.
            mCreatingGroupInfoTeamID = teamID;
            info = new IMGroupInfo();
            mCreatingGroupInfoTeamID = 0;
            mMapGroupInfos.put(teamID, info);
        }
        return info;
    }

    public long getCreatingGroupInfoTeamID() {
        return mCreatingGroupInfoTeamID;
    }

    // getInstance
    public static IMTeamsMgr getInstance() {
        if (null == sSingleton) {
            synchronized (IMTeamsMgr.class) {
                if (null == sSingleton) {
                    sSingleton = new IMTeamsMgr();
                }
            }
        }
        return sSingleton;
    }

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed manager.
     */
    private static volatile IMTeamsMgr sSingleton;

}
