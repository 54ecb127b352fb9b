/*
 * Collects display info for a set of user ids into userMap, taking what it can from the local user
 * cache and fetching the rest from the server. Step 1 splits the ids into cache hits and misses,
 * then sends one user-info request per batch of missing ids and counts the outstanding requests in
 * mReqNums. When the last reply is merged, the action moves to step 2, which finishes. Ids must be
 * added with addUid before step 1 runs, because that step reads uidList.
 */
package am.imsdk.action.community;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.a.util.JsonUtils;
import am.imsdk.a.util.StringUtils;
import am.imsdk.aacmd.user.IMCmdUserGetInfo;
import am.imsdk.action.IMAction;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;

import imsdk.data.community.CMUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActionGetUserInfo extends IMAction {
    /**
     * Ids to look up; addUid drops duplicates, and the list is cleared once every reply arrives or
     * a request fails.
     */
    private List<Long> uidList = new ArrayList<Long>();
    /**
     * Result keyed by uid, made public so callers can read it once the action is done.
     */
    public Map<Long, CMUserInfo> userMap = new HashMap<Long, CMUserInfo>();
    /**
     * Number of batch requests still waiting for a reply.
     */
    private int mReqNums = 0;

    public void addUid(long uid) {
        if (uidList.contains(uid) == false)
            uidList.add(uid);
    }

    @Override
    public void onActionBegan() {
        mStepCount = 2;
    }

    @Override
    public void onActionStepBegan(int stepNumber) {
        switch (stepNumber) {
            case 1: {

                List<Long> uiarrys = new ArrayList<Long>();
                for (int i = 0; i < uidList.size(); i++) {
                    IMPrivateUserInfo uinfoObj = IMUsersMgr.getInstance().getUserInfo(uidList.get(i));
                    // A cached entry counts as a hit only if it has a custom user id and at least
                    // one of a photo file id or a nickname; any other entry is fetched.
                    if (uinfoObj != null && (!StringUtils.isNull(uinfoObj.getMainPhotoFileID()) || !StringUtils.isNull(uinfoObj.getNickname())) && !StringUtils.isNull(uinfoObj.getCustomUserID())) {
                        CMUserInfo uinfo = new CMUserInfo();
                        uinfo.setCustomUserID(uinfoObj.getCustomUserID());
                        uinfo.setHeadPicture(uinfoObj.getMainPhotoFileID());
                        uinfo.setNickname(uinfoObj.getNickname());
                        uinfo.setUid(uidList.get(i));
                        userMap.put(uidList.get(i), uinfo);
                    } else {
                        uiarrys.add(uidList.get(i));
                    }
                }

                // When every id was found in the cache, no request is sent and the action moves on
                // at once.
                if (uiarrys.size() == 0) {
                    nextStep();
                    break;
                }

                List<List<Long>> uiarrys_new = getBatchList(uiarrys, 100);
                // Set to the number of batches so the reply handler can tell when the last reply
                // has arrived.
                mReqNums = uiarrys_new.size();
                for (int i = 0; i < uiarrys_new.size(); i++) {
                    List<Long> ulist = uiarrys_new.get(i);
                    IMCmdUserGetInfo cmd = new IMCmdUserGetInfo();
                    // Asks for the "cid" and "baseinfo" properties of each uid in the batch.
                    cmd.addProperty("cid");
                    cmd.addProperty("baseinfo");

                    cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                        @Override
                        public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
                            done("http service error!");
                            uidList.clear();
                        }
                    };

                    cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
                        @Override
                        public void onRecvEnd(JSONObject recvJsonObject) throws JSONException {
                            // JsonUtils merges each reply's users into userMap before the counter
                            // is lowered.
                            JsonUtils.setTopicUserInfoList(userMap, recvJsonObject);
                            mReqNums--;
                            // Only the reply that brings the count to zero advances the action,
                            // whatever order the replies arrive in.
                            if (mReqNums <= 0) {
                                nextStep();
                                uidList.clear();

                                System.gc();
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
            case 2: {
                if (userMap == null)
                    done("http service error!");
                else
                    done();
                break;
            }
            default:
                break;
        }
    }
}
