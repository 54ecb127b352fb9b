/*
 * Checks that a team ID names a group the current user belongs to, and keeps the reason for the
 * latest failure in a shared static string. isMyGroupLegal runs its checks in a fixed order:
 * non-zero ID, group type, group info present, legal owner ID, non-empty member list with legal
 * IDs, then presence in the current user's team and group ID lists. It stops at the first failing
 * check.
 */
package am.imsdk.model;

import am.imsdk.model.teaminfo.IMPrivateTeamInfo;
import am.imsdk.model.teaminfo.IMTeamsMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;

import imsdk.data.group.IMGroupInfo;

/*
  * 数据判断合法
  */
public final class IMDataJudge {
    /**
     * Set only when a check fails and never cleared on success, so after a true result it still
     * holds the message from an earlier failure.
     */
    private static String sLastError;

    public static String getLastError() {
        return IMDataJudge.sLastError;
    }

    public static void setLastError(String lastError) {
        IMDataJudge.sLastError = lastError;
    }

    /**
     * 是否是我的群合法
     */
    public static boolean isMyGroupLegal(long teamID) {
        boolean floag = false;
        if (teamID == 0) {
            sLastError = "teamID不能为0";
        } else {
            IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance()
                    .getTeamInfo(teamID);
            // The team info is used with no null check, so getTeamInfo must return an object for
            // any non-zero ID.
            if (teamInfo.getTeamType() != IMPrivateTeamInfo.TeamType.Group) {
                sLastError = "不是Group类型";
            } else {
                IMGroupInfo groupInfo = IMTeamsMgr.getInstance()
                        .getGroupInfo(teamID);
                if (groupInfo == null) {
                    sLastError = "IMSDK Error";
                    DTLog.e("groupInfo == null");
                } else {
                    String ownerCustomUserID = groupInfo
                            .getOwnerCustomUserID();
                    if (!IMParamJudge.isCustomUserIDLegal(ownerCustomUserID)) {
                        sLastError = "ownerCustomUserID不合法";
                    } else if (groupInfo.getMemberList().size() == 0) {
                        sLastError = "成员列表为空";
                    } else {
                        boolean komyGroup = true;
                        for (int i = 0; i < groupInfo.getMemberList().size(); i++) {
                            // Each member entry is turned into a string and checked. The first
                            // illegal one stops the loop and sets the error.
                            String cid = String.valueOf(groupInfo
                                    .getMemberList().get(i));
                            if (!IMParamJudge.isCustomUserIDLegal(cid)) {
                                sLastError = "成员CustomUserID不合法";
                                komyGroup = false;
                                break;
                            }
                        }
                        if (komyGroup) {
                            IMPrivateUserInfo mUserinfo = IMUsersMgr
                                    .getInstance().getMySelfUserInfo();
                            // The team ID must appear in the user's team list, pass IMParamJudge's
                            // group-ID check as a string, and also appear in the group list.
                            // Missing only from the group list is logged as an internal error.
                            if (!mUserinfo.getTeamIDList().contains(teamID)) {
                                sLastError = "不是我的群";
                            } else {
                                String groupID = String.valueOf(teamID);
                                if (!IMParamJudge.isGroupIDLegal(groupID)) {
                                    // Copies IMParamJudge's own error message instead of writing a
                                    // new one.
                                    sLastError = IMParamJudge.getLastError();
                                } else if (!mUserinfo.getGroupIDList().contains(
                                        teamID)) {
                                    sLastError = "IMSDK Error";
                                    DTLog.e("!IMPrivateMyself.getInstance().getGroupIDList().contains(teamID), teamID="
                                            + teamID);
                                } else {
                                    floag = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return floag;
    }
}
