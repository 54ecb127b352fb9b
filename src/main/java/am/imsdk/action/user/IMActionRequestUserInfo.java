/*
 * Resolves the custom user IDs in cidList to UIDs, then requests profile properties for those
 * UIDs, as a two-step action. Step 1 sends one lookup command and stores its UID list before
 * calling nextStep(). Step 2 sends one info command per group from getBatchList(uidList, 100) and
 * counts replies in mReqNums, calling done() once every group has answered. cidList must be set
 * before step 1 runs, because it is read without a null check.
 */
package am.imsdk.action.user;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.user.IMCmdUserGetInfo;
import am.imsdk.aacmd.user.IMCmdUserGetUID;
import am.imsdk.action.IMAction;
import am.imsdk.t.DTLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息ACT
 *
 */
public class IMActionRequestUserInfo extends IMAction {

	/**
	 * cid.
	 */
	public List<String> cidList;
	
	/**
	 * Filled from the lookup reply in step 1 and consumed in step 2.
	 */
	private List<Long> uidList;
	
	
	/**
	 * Counts info commands still awaiting a reply; with three groups it starts at 3, and the third
	 * reply brings it to 0 and finishes the action.
	 */
	private int mReqNums = 0;
	
	public IMActionRequestUserInfo() {
		mStepCount = 2;
	}
	
	@Override
	public void onActionBegan() {
		
	}
	
	@Override
	public void onActionStepBegan(final int stepNumber) {
		switch (stepNumber) {
		case 1: {
			//uid获取CMD
			final IMCmdUserGetUID cmd = new IMCmdUserGetUID();
			for (int i = 0; i < cidList.size(); i++) {
				cmd.addCustomUserID(cidList.get(i));
			}
			
			cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {

				@Override
				public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject)throws JSONException {
					DTLog.w("IMCmdUserGetUID onCommonFailed errorCode=" + errorCode + " errorJsonObject=" + errorJsonObject);
					// Every code other than 102 ends the action as a generic server error.
					if (errorCode == 102L) {
						//cid不存在会回来这里
						done("cid don't Exist");
					} else {
						doneWithServerError();
					}
				}
			};
			
			cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
				@Override
				public void onRecvEnd(JSONObject jsonObject) throws JSONException {
					uidList = cmd.mUidList;
					nextStep();
				}
			};
			cmd.send();
			break;
		}
		case 2: {
			if (uidList == null || uidList.size() == 0) {
				doneWithServerError();
			} else {
				//取用户信息CMD
				List<List<Long>> uiarrys_new = getBatchList(uidList, 100);
				mReqNums = uiarrys_new.size();
				for (int j = 0; j < uiarrys_new.size(); j++) {
					List<Long> ulist = uiarrys_new.get(j);
					final IMCmdUserGetInfo cmd = new IMCmdUserGetInfo();
					cmd.addProperty("cid");
					cmd.addProperty("baseinfo");
					cmd.addProperty("exinfo");
					cmd.addProperty("bv");
					cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
						@Override
						public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
							commonFailedDealWithJudge(type);
						}
					};

					cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
						@Override
						public void onRecvEnd(JSONObject jsonObject) throws JSONException {
							mReqNums--;
							if (mReqNums <= 0) {
								done();
							}
						}
					};
					for (int i = 0; i < ulist.size(); i++) {
						cmd.addUID(ulist.get(i));
					}
					cmd.send();

				}
			}
			break;
		}
		default:
			break;
		}
	}

}
