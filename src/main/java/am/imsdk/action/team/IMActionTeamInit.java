/*
 * Loads every team the logged-in user belongs to and stores them locally, as a five-step action in
 * which the last reply of each step calls nextStep. Step 1 fetches team IDs into mAryTeamIDs. Step
 * 2 fetches their info in groups of four into mTeaminfolist. Step 3 fetches each team's member
 * UIDs, and step 4 requests the cid property for members with no custom user ID. Step 5 writes
 * each team through IMTeamsMgr, records the IDs on the user's own info and posts a TeamUpdated
 * notification per team. The request counters are shared by the reply callbacks of one step, so a
 * step advances only after all its replies arrive; a failed command goes to
 * commonFailedDealWithJudge and does not count down.
 */
package am.imsdk.action.team;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.team.IMCmdTeamGetAll;
import am.imsdk.aacmd.team.IMCmdTeamGetInfo;
import am.imsdk.aacmd.team.IMCmdTeamGetMembers;
import am.imsdk.aacmd.user.IMCmdUserGetInfo;
import am.imsdk.action.IMAction;
import am.imsdk.model.IMPrivateMyself;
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

public final class IMActionTeamInit extends IMAction {

	/**
	 * IDs from the team list reply, with duplicates dropped; removeIllegalTeam later removes
	 * entries from this same list, so after step 5 it no longer holds the full fetched set.
	 */
	private ArrayList<Long> mAryTeamIDs;
	
	/**
	 * Parsed team records in reply order; step 3 addresses entries by index, so the list must not
	 * change while member requests are outstanding.
	 */
	private List<IMOTeamInfo> mTeaminfolist;
	
	/**
	 * Outstanding request counters, one per step; each reply callback decrements its counter, and
	 * the reply that brings it to zero or below calls nextStep.
	 */
	private int teamInfoReqNums;
	private int teamMemberReqNums;
    private int teamMemberCidReqNums;
	/**
	 * UIDs gathered in step 4 whose custom user ID is still empty locally; cleared at the start of
	 * that step.
	 */
	private List<Long> teamUidList;
	
	public IMActionTeamInit() {
		mAryTeamIDs = new ArrayList<Long>();
		mTeaminfolist = new ArrayList<IMOTeamInfo>();
		teamUidList = new ArrayList<Long>();
		// Matches the five cases handled in onActionStepBegan.
		mStepCount = 5;
	}
	
	@Override
	public void onActionBegan() {
		// Clearing here lets the same instance run again without keeping teams from an earlier
		// run.
		mAryTeamIDs.clear();
		mTeaminfolist.clear();
		// Without a login or a nonzero own UID there is no user to query for, so the action ends
		// before step 1.
		if (!IMPrivateMyself.getInstance().isLogined()) {
			DTLog.w("doneWithIMSDKError!");
			doneWithIMSDKError();
		} else if (IMUsersMgr.getInstance().getMySelfUID() == 0) {
			DTLog.w("doneWithIMSDKError!");
			doneWithIMSDKError();
		}
	}
	
	@Override
	public void onActionStepBegan(int stepNumber) {
		switch (stepNumber) {
		// 1.获取用户所在的群team列表team_id
		case 1: {
			IMCmdTeamGetAll cmd = new IMCmdTeamGetAll();
			cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                @Override
                public void onCommonFailed(DTCmd.FailedType failedType,
                                           long errorCode, JSONObject errorJsonObject)
                        throws JSONException {
                    commonFailedDealWithJudge(failedType);
                    DTLog.w("IMCmdTeamGetAll onCommonFailed errorCode="
                            + errorCode + " errorJsonObject=" + errorJsonObject);
                }
            };
           cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {

                    @Override
                    public void onRecvEnd(JSONObject jsonObjectResponse)
                            throws JSONException {
           				// Drops the reply if the current user differs from the action's owner;
           				// nextStep is then not called for this run.
           				if (getOwnerUID() != IMUsersMgr.getInstance().getMySelfUID()) {
        					return;
        				}
        				DTLog.d("IMCmdTeamGetAll onRecvEnd jsonObject="
        						+ jsonObjectResponse);
        				JSONArray jsonArray = jsonObjectResponse.getJSONArray("teamidlist");
        				for (int i = 0; i < jsonArray.length(); i++) {
        					long teamID = jsonArray.getLong(i);
        					// contains keeps duplicate IDs in the reply from producing duplicate
        					// info requests.
        					if (!mAryTeamIDs.contains(teamID)) {
        						mAryTeamIDs.add(teamID);
        					}
        				}
        				nextStep();
                    }
                };
                
			cmd.mUID = IMUsersMgr.getInstance().getMySelfUID();
			cmd.send();
			break;
		}
		// 2.获取用户所在的群team信息(分批处理数据)
		case 2: { // 每4个一组进行获取
			int ReqNums;
			// With no teams the step advances at once; steps 3 and 4 then see an empty
			// mTeaminfolist and skip too, and step 5 calls done.
			if (mAryTeamIDs.size() == 0) {
				nextStep();
				break;
			}
			List<Long[]> batchList = new ArrayList<Long[]>();
			Long[] ids = null;
			// Packs IDs into arrays of four: a new array starts at each index divisible by 4 and
			// is added when full or at the last ID. Example: 6 IDs give [a,b,c,d] and
			// [e,f,null,null], so two requests are sent and teamInfoReqNums is 2.
			for (int i = 0; i < mAryTeamIDs.size(); i++) {
				if (i % 4 == 0) {
					ids = new Long[4];
					ids[i % 4] = mAryTeamIDs.get(i);
				} else {
					ids[i % 4] = mAryTeamIDs.get(i);
				}
				if (i % 4 == 3) {
					batchList.add(ids);
				} else if (i == mAryTeamIDs.size() - 1) {
					batchList.add(ids);
				}
			}

			ReqNums = batchList.size();
			// Set before any send so that a reply arriving during the loop counts down from the
			// full number.
			teamInfoReqNums = ReqNums;
			for (int i = 0; i < batchList.size(); i++) {
				IMCmdTeamGetInfo cmd = new IMCmdTeamGetInfo();
				Long[] teamidArr = batchList.get(i);
				for (int j = 0; j < teamidArr.length; j++) {
					// Skips the null slots left in a final array that holds fewer than four IDs.
					if (teamidArr[j] != null) {
						cmd.addTeamID(teamidArr[j]);
					}
				}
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
                    public void onRecvEnd(JSONObject jsonObjectResponse) throws JSONException {
                    	JSONArray jsonArray = jsonObjectResponse.getJSONArray("teaminfolist");
    					// An empty reply still counts as one finished request; otherwise the
    					// counter would never reach zero.
    					if (jsonArray.length() == 0) {
    						teamInfoReqNums--;
    						if (teamInfoReqNums <= 0) {
    							nextStep();
    						}
    						return;
    					}
    					JSONObject mJsonObjectTeamInfo;
    					for (int i = 0; i < jsonArray.length(); i++) {
    						mJsonObjectTeamInfo = jsonArray.getJSONObject(i);
    						IMOTeamInfo imoTeamInfo = new IMOTeamInfo();
    						// uid, teamid, teamname and maxcount are read with get calls, so a
    						// record missing any of them throws JSONException out of this
    						// callback; the other keys are optional and leave the IMOTeamInfo
    						// defaults.
    						imoTeamInfo.setUid(mJsonObjectTeamInfo.getLong("uid"));
    						imoTeamInfo.setTeamid(mJsonObjectTeamInfo.getLong("teamid"));
    						imoTeamInfo.setTeamname(mJsonObjectTeamInfo.getString("teamname"));
    						if (mJsonObjectTeamInfo.has("teamtype")) {
    							imoTeamInfo.setTeamtype(mJsonObjectTeamInfo
    									.getInt("teamtype"));
    						}
    						imoTeamInfo.setMaxcount(mJsonObjectTeamInfo.getInt("maxcount"));
    						if (mJsonObjectTeamInfo.has("recvpushmsg")) {
    							imoTeamInfo.setRecvpushmsg(mJsonObjectTeamInfo
    									.getInt("recvpushmsg"));
    						}
    						if (mJsonObjectTeamInfo.has("coreinfo")) {
    							imoTeamInfo.setCoreinfo(mJsonObjectTeamInfo
    									.getString("coreinfo"));
    						}
    						if (mJsonObjectTeamInfo.has("exinfo")) {
    							imoTeamInfo.setExinfo(mJsonObjectTeamInfo
    									.getString("exinfo"));
    						}
    						mTeaminfolist.add(imoTeamInfo);
    					}
    					teamInfoReqNums--;
    					if (teamInfoReqNums <= 0) {
    						nextStep();
    					}
                    }

                   };
				cmd.send();
			}
			break;
		}
		// 3.获取群成员列表
		case 3: {
			if (mTeaminfolist.size() == 0) {
				nextStep();
				break;
			}
			// One member request per parsed team; the counter is set before sending, for the same
			// reason as in step 2.
			teamMemberReqNums = mTeaminfolist.size();
			for (int i = 0; i < mTeaminfolist.size(); i++) {
				// index is captured so each reply stores its UIDs on the team its request named,
				// whatever order the replies arrive in.
				final int index = i;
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
					public void onRecvEnd(JSONObject jsonObjectResponse) throws JSONException {
						JSONArray jsonArray = jsonObjectResponse.getJSONArray("members");
						ArrayList<Long> mAryUIDs = new ArrayList<Long>();
						for (int i = 0; i < jsonArray.length(); i++) {
							long uid = jsonArray.getLong(i);
							mAryUIDs.add(uid);
						}
						mTeaminfolist.get(index).setUidlist(mAryUIDs);
						teamMemberReqNums--;
						if (teamMemberReqNums <= 0) {
							nextStep();
						}
					}
				};

				cmd.mTeamID = mTeaminfolist.get(i).getTeamid();
				cmd.send();
			}
			break;
		}
		// 4.发送获取用户信息命令CMD_UserGetInfo
		case 4:{
			if (mTeaminfolist.size() == 0) {
				nextStep();
				break;
			}
			teamUidList.clear();
			// Every team has a UID list here, because step 3 advanced only after each of its
			// replies had set one.
			for (int i = 0; i < mTeaminfolist.size(); i++) {
				ArrayList<Long> uidArr = mTeaminfolist.get(i).getUidlist();
				for (int j = 0; j < uidArr.size(); j++) {
					long uid = uidArr.get(j);
					String customUserID = IMUsersMgr.getInstance()
							.getCustomUserID(uid);
					// Only members whose custom user ID is empty locally are requested; a member
					// of two teams is added twice.
					if (customUserID.length() == 0) {
						teamUidList.add(uid);
					}
				}
			}
			if(teamUidList.size() == 0){
				nextStep();
				break;
			}
			// getBatchList is given a size argument of 100; one IMCmdUserGetInfo is sent per
			// returned group, and the counter is the number of groups.
			List<List<Long>> uiarrys_new = getBatchList(teamUidList, 100);
			teamMemberCidReqNums = uiarrys_new.size();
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
                    public void onRecvEnd(JSONObject jsonObjectResponse) throws JSONException {
    					// The reply body is not read here; this callback only counts replies
    					// before moving to step 5.
    					teamMemberCidReqNums--;
    					if (teamMemberCidReqNums <= 0) {
    						nextStep();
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
		// 5.保存群team信息
		case 5:{
			// Reached with an empty list when no team info came back; removeIllegalTeam is not run
			// in that case, so the user's stored team IDs are left as they were.
			if (mTeaminfolist.size() == 0) {
				done();
				break;
			}
			// Must run before the loop: it edits the user's team list and mAryTeamIDs, and the
			// loop then re-adds only the teams that have info.
			removeIllegalTeam();
			IMPrivateUserInfo mUserinfo;
			mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
			IMOTeamInfo mTeamInfo;
			IMPrivateTeamInfo teamInfo;
			for (int i = 0; i < mTeaminfolist.size(); i++) {
				mTeamInfo = mTeaminfolist.get(i);
				teamInfo = IMTeamsMgr.getInstance().getTeamInfo(
						mTeamInfo.getTeamid());
				IMPrivateTeamInfo.TeamType teamType = IMPrivateTeamInfo.TeamType.fromInt(mTeamInfo.getTeamtype());
				// A null from fromInt leaves the stored team type as it was.
				if (null != teamType) {
					teamInfo.setTeamType(teamType);
				}
				teamInfo.setTeamName(mTeamInfo.getTeamname());
				// The same uid from the reply is used as both founder and owner.
				teamInfo.setFounderUID(mTeamInfo.getUid());
				teamInfo.setOwnerUID(mTeamInfo.getUid());
				teamInfo.setCoreInfo(mTeamInfo.getCoreinfo());
				teamInfo.setExInfo(mTeamInfo.getExinfo());
				teamInfo.setMaxCount(mTeamInfo.getMaxcount());
				teamInfo.setUIDList(mTeamInfo.getUidlist());
				teamInfo.saveFile();
				mUserinfo.addTeamID(mTeamInfo.getTeamid());
				DTNotificationCenter.getInstance().postNotification(
						"TeamUpdated:" + mTeamInfo.getTeamid());
			}
			// The user's info is saved once, after all addTeamID calls, rather than once per team.
			mUserinfo.saveFile();
			done();
			break;
		}
		default:
			break;
		}
	}
	@Override
	public void onActionDone() {

	}
	
	// 移除本地记录中服务器已不再返回信息的群
	private void removeIllegalTeam(){
		// teamlist is the same object as mAryTeamIDs, so the removals below change the field.
		ArrayList<Long> teamlist =  mAryTeamIDs;
		// Each team that has info is taken out of teamlist, so what remains are IDs the list call
		// returned but whose info did not come back. Example: IDs 1, 2 and 3 with info for 1 and 3
		// leave [2], and team 2 is removed from the user's info.
		for(int i=0;i<mTeaminfolist.size(); i++){
			if(teamlist.contains(mTeaminfolist.get(i).getTeamid())){
				teamlist.remove(Long.valueOf(mTeaminfolist.get(i).getTeamid()));
			}
		}
		if(teamlist.size() != 0){
			IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
			boolean b = false;
			for(int j =0; j<teamlist.size(); j++){
			  if(mUserinfo.removeTeam(teamlist.get(j))){
				b = true;
			  }
			}
			// The file is written only if at least one removeTeam call returned true.
			if(b){
		        mUserinfo.saveFile();
			}
		}
	}
}
