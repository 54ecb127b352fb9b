/*
 * Refreshes one team, chosen by mTeamID, from the server in two steps. Step 1 sends the team info
 * and member list requests together; each reply sets its own flag, and whichever reply finds both
 * flags set calls nextStep. Step 2 requests the cid property, in groups from getBatchList, for
 * members whose custom user ID is empty locally, and calls done once mReqNums reaches zero.
 * onActionDone then applies the saved info JSON and member UIDs to the team record, adds the team
 * to the user's own info, saves both and posts a TeamUpdated notification.
 */
package am.imsdk.action.team;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.team.IMCmdTeamGetInfo;
import am.imsdk.aacmd.team.IMCmdTeamGetMembers;
import am.imsdk.aacmd.user.IMCmdUserGetInfo;
import am.imsdk.action.IMAction;
import am.imsdk.model.teaminfo.IMPrivateTeamInfo;
import am.imsdk.model.teaminfo.IMTeamsMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 更新指定群team所有信息
public final class IMActionTeamUpdate extends IMAction {

    /**
     * Must be set by the caller before the action starts; zero or a negative value ends it with an
     * SDK error.
     */
    public long mTeamID;

    /**
     * One flag per request of step 1; the two replies can come in either order, so each checks
     * both flags.
     */
    private boolean mStepADone;
    private boolean mStepBDone;

    /**
     * Kept from step 1 for onActionDone, which is where it is parsed into the team record.
     */
    private JSONObject mJsonObjectTeamInfo;

    /**
     * Member UIDs from the latest member reply, cleared before each parse.
     */
    private ArrayList<Long> mAryUIDs;
    // 计数器
    private int mReqNums;

    public IMActionTeamUpdate() {
        mStepADone = false;
        mStepBDone = false;

        mAryUIDs = new ArrayList<Long>();

        mReqNums = 0;

        // Matches the two cases of onActionStepBegan.
        mStepCount = 2;
    }

    @Override
    public void onActionBegan() {
        if (mTeamID <= 0) {
            DTLog.w("doneWithIMSDKError!");
            doneWithIMSDKError();
        }
    }

    @Override
    public void onActionStepBegan(int stepNumber) {
        switch (stepNumber) {
            // 获取指定群信息
            case 1: {
                {
    				final IMCmdTeamGetInfo cmd = new IMCmdTeamGetInfo();
    				cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                        @Override
                        public void onCommonFailed(DTCmd.FailedType failedType,
                                                   long errorCode, JSONObject errorJsonObject)
                                throws JSONException {
                            commonFailedDealWithJudge(failedType);
                            DTLog.w("IMCmdTeamGetInfo onCommonFailed errorCode="
                                    + errorCode + " errorJsonObject="
                                    + errorJsonObject);
                        }
                    };
                    cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {

                        @Override
                        public void onRecvEnd(JSONObject jsonObjectResponse)
                                throws JSONException {
                            JSONArray jsonArray = jsonObjectResponse.getJSONArray("teaminfolist");

                            // An empty list means the server has no info for this team, so the
                            // team is dropped from the user's saved team list and the action ends.
                            if (jsonArray.length() == 0) {
                                // 说明服务器不存在这个团队的信息,校准手机本地自己在团队列表teamlist中的数据，移除teamid
                                IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
                                mUserinfo.removeTeam(mTeamID);
                                mUserinfo.saveFile();
                                // Ends the action with a server error instead of advancing.
                                doneWithServerError();
                                return;
                            }
                            // More than one record for a single requested ID is treated as an SDK
                            // error.
                            if (jsonArray.length() != 1) {
                                DTLog.w("doneWithIMSDKError!");
                                doneWithIMSDKError();
                                return;
                            }
                            mJsonObjectTeamInfo = (JSONObject) jsonArray.get(0);
                            if (!(mJsonObjectTeamInfo instanceof JSONObject)) {
                                DTLog.w("doneWithIMSDKError!");
                                doneWithIMSDKError();
                                return;
                            }
                            // A zero teamid is treated as a server error and a different nonzero
                            // teamid as an SDK error; only a matching ID marks this request done.
                            long teamID = mJsonObjectTeamInfo.getLong("teamid");
                            if (teamID == 0) {
                                doneWithServerError();
                                return;
                            }
                            if (teamID != mTeamID) {
                                DTLog.w("doneWithIMSDKError!");
                                doneWithIMSDKError();
                                return;
                            }
                            mStepADone = true;
                            // Both flags are checked, so only the second of the two replies to
                            // arrive advances the step.
                            if (mStepADone && mStepBDone) {
                                nextStep();
                            }
                        }
                    };
                    cmd.addTeamID(mTeamID);
                    cmd.send();
                }

                // 获取指定群成员列表
                {
                    final IMCmdTeamGetMembers cmd = new IMCmdTeamGetMembers();
                    cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                        @Override
                        public void onCommonFailed(DTCmd.FailedType failedType,
                                                   long errorCode, JSONObject errorJsonObject)
                                throws JSONException {
                            commonFailedDealWithJudge(failedType);
                            DTLog.w("IMCmdTeamGetMembers onCommonFailed errorCode="
                                    + errorCode + " errorJsonObject="
                                    + errorJsonObject);
                        }
                    };
                    cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
                        @Override
                        public void onRecvEnd(JSONObject jsonObjectResponse)
                                throws JSONException {
                            mAryUIDs.clear();
                            JSONArray jsonArray = jsonObjectResponse.getJSONArray("members");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                long uid = jsonArray.getLong(i);
                                // A zero UID stops parsing with mStepBDone still false, so this
                                // reply does not advance the step, and mAryUIDs keeps the UIDs
                                // read before it.
                                if (uid == 0) {
                                    DTLog.e("uid == 0");
                                    return;
                                }
                                mAryUIDs.add(uid);
                            }

                            mStepBDone = true;
                            if (mStepADone && mStepBDone) {
                                nextStep();
                            }
                        }
                    };
                    cmd.mTeamID = mTeamID;
                    cmd.send();
                }
                break;
            }
            // 获取群成员的cid
            case 2: {
                // With no members the action finishes at once; onActionDone then stops before
                // saving because the list is empty.
                if (mAryUIDs.size() == 0) {
                    done();
                    DTLog.w("IMActionTeamUpdate mAryUIDs.size()=0  return done()");
                    break;
                }
                List<Long> uiarrys = new ArrayList<Long>();

                // Zero UIDs are skipped, and members whose custom user ID is already known locally
                // are not requested again. Example: members 5, 6 and 7 with only 6 known send one
                // request for 5 and 7.
                for (long uid : mAryUIDs) {
                    if (uid == 0) {
                        DTLog.e("uid == 0");
                        continue;
                    }

                    String customUserID = IMUsersMgr.getInstance()
                            .getCustomUserID(uid);

                    if (customUserID.length() == 0) {
                        uiarrys.add(uid);
                    }
                }
                if (uiarrys.size() == 0) {
                    DTLog.d("IMActionTeamUpdate mAryUIDs already exist and done()");
                    done();
                    break;
                }

                List<List<Long>> uiarrys_new = getBatchList(uiarrys, 100);

                // Set before any send so early replies count down from the full number of groups;
                // failures do not count down, so done needs every group to succeed.
                mReqNums = uiarrys_new.size();

                for (int i = 0; i < uiarrys_new.size(); i++) {
                    List<Long> ulist = uiarrys_new.get(i);
                    IMCmdUserGetInfo cmd = new IMCmdUserGetInfo();
                    cmd.addProperty("cid");
                    cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {

                        @Override
                        public void onCommonFailed(DTCmd.FailedType failedType,
                                                   long errorCode, JSONObject errorJsonObject)
                                throws JSONException {
                            commonFailedDealWithJudge(failedType);
                            DTLog.e("IMCmdUserGetInfo onCommonFailed errorCode="
                                    + errorCode + " errorJsonObject="
                                    + errorJsonObject);
                        }
                    };
                    cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {

                        @Override
                        public void onRecvEnd(JSONObject jsonObjectResponse)
                                throws JSONException {
                            // 所有分批请求都返回后才结束
                            mReqNums--;
                            if (mReqNums <= 0) {
                                done();
                            }

                        }
                    };

                    for (int j = 0; j < ulist.size(); j++) {
                        cmd.addUID(ulist.get(j));
                    }
                    cmd.send();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActionDone() {

        // The team object is looked up by the same ID that step 1 checked against the server
        // reply.
        IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(mTeamID);

        DTLog.d("IMActionTeamUpdate onActionDone mJsonObjectTeamInfo="
                + mJsonObjectTeamInfo + " " + '\n' + " mAryUIDs.size="
                + mAryUIDs.size());
        try {
            // parseServerData runs before the UID list is set, and a JSONException here ends the
            // method without saving anything.
            teamInfo.parseServerData(mJsonObjectTeamInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            DTLog.e("teamInfo.parseServerData , mJsonObjectTeamInfo="
                    + mJsonObjectTeamInfo);
            return;
        }
        // An empty member list leaves the parsed data unsaved: no file is written and no
        // notification is posted.
        if (mAryUIDs.size() == 0) {
            DTLog.e("mAryUIDs.size() == 0");
            return;
        }

        teamInfo.setUIDList(mAryUIDs);

        teamInfo.saveFile();

        IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance()
                .getMySelfUserInfo();

        // Adds the team ID to the user's own info so the user's list includes this team, then
        // saves that info.
        mUserinfo.addTeamID(mTeamID);

        mUserinfo.saveFile();

        // Posted only after both the team file and the user's file are saved.
        DTNotificationCenter.getInstance().postNotification(
                "TeamUpdated:" + mTeamID);
    }

}
