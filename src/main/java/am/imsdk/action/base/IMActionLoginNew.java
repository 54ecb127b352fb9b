/*
 * Runs one login or registration as a two-step action: step 1 reconnects the socket, and step 2
 * sends a pure-login, pure-register, or one-key register-or-login command, chosen by mType. The
 * fields are filled in before the action starts, and onActionBegan checks them first. Each
 * command's receive listener stores the reply JSON in mCmdJsonObjectResult and finishes the
 * action. onActionDone then reads uid, sid and httptoken from that reply, updates the socket, user
 * and customer-service records, syncs the setup ID, and either does a light relogin or a full
 * login initialisation depending on mIsInit.
 */
package am.imsdk.action.base;

import am.dtlib.model.c.socket.DTCmd;
import am.dtlib.model.c.socket.DTSocket;
import am.imsdk.aacmd.IMSocket;
import am.imsdk.aacmd.user.IMCmdUserGetSetupID;
import am.imsdk.aacmd.user.IMCmdUserLogin;
import am.imsdk.aacmd.user.IMCmdUserPure;
import am.imsdk.aacmd.user.IMCmdUserRegister;
import am.imsdk.aacmd.user.IMCmdUserSetSetupID;
import am.imsdk.action.IMAction;
import am.imsdk.model.IMAppSettings;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.kefu.IMCustomerServiceMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;
import imsdk.mm.util.FacesXml;

import org.json.JSONException;
import org.json.JSONObject;

//登录动作
public class IMActionLoginNew extends IMAction
{
	//*********************************************************************************************
    public static enum IMActionLoginType {
        /**
         * getValue returns these explicit codes (1, 2, 3), not the enum ordinals (0, 1, 2).
         */
        PureLogin(1),//纯登录
        PureRegister(2),//纯注册
        OneKeyLogin(3);//一键注册登录

        private final int value;

        private IMActionLoginType(int ordinalValue) {
            this.value = ordinalValue;
        }

        public int getValue() {
            return value;
        }
    }
    
	//*********************************************************************************************
    public IMActionLoginType mType;
    public String mCustomUserID;
    public String mPassword;
    public String mAppKey; 
    /**
     * Passed to the login commands as the account type and saved to the user info after login;
     * when it is 0, the custom ID must not already be a known customer-service account.
     */
    public int mNtype = 0;
    /**
     * When false, onActionDone only restores the logged-in state; when true, it reinitialises the
     * session and runs the full login initialisation.
     */
    public boolean mIsInit = true;
    
    /**
     * Filled only on the one-key path, from the locally stored own UID; 0 means no stored
     * identity, so that path registers instead of logging in.
     */
    private long	mUID;
    
	//*********************************************************************************************
    private JSONObject mCmdJsonObjectResult = null;

    //*********************************************************************************************
    public IMActionLoginNew(){
        // Two steps: 1 is the reconnect and 2 is the command send, matching the cases in
        // onActionStepBegan.
        mStepCount = 2;
    }   
	   
	//*********************************************************************************************
	@Override
	public void onActionBegan() {
        // Each check below ends the action with a message and returns, so later checks run only
        // when the earlier ones pass.
        if(mPassword == null || mPassword.length()==0){
            DTLog.w("Password is null" );
            done("Password is null");
            return;
        }
        if(mType != IMActionLoginType.OneKeyLogin){
            // A normal-user login (mNtype 0) is refused when the ID is already recorded locally as
            // a customer-service UID.
            if(mNtype == 0 && IMCustomerServiceMgr.getInstance().getUID(mCustomUserID) != 0){
                done("CustomUserID isn't Common-User Account");
                return;
            }
        }

		// The one-key path skips the ID format check because it may run with a null or empty
		// custom ID.
		if(mType != IMActionLoginType.OneKeyLogin && !IMParamJudge.isCustomUserIDLegal(mCustomUserID)){
			DTLog.w("doneWithIMSDKError!" + IMParamJudge.getLastError());
			done(IMParamJudge.getLastError());
			return;
		}
		
		if(!IMParamJudge.isAppKeyLegal(mAppKey)){
			DTLog.w("doneWithIMSDKError!" + IMParamJudge.getLastError());
			done(IMParamJudge.getLastError());
			return;
		}
	}
	
	//*********************************************************************************************
	@Override
	public void onActionStepBegan(int index) {
		switch (index) {
		case 1:
			//重连
            IMSocket.getInstance().reconnect(new DTSocket.OnConnectionListener() {
                @Override
                public void onSuccess() {
                    // A successful reconnect moves on to step 2, so every command is sent only
                    // over a fresh connection.
                    nextStep();
                }

                @Override
				public void onFailure(String reason) {
					doneWithNetworkError();					
				}
			});

			break;
		case 2:	
			
			switch (mType) {
				case PureLogin:
					pureLoginOrRegister(true);
					break;

				case PureRegister:
					pureLoginOrRegister(false);
					break;

				case OneKeyLogin:	{
                    //查询自己的Uid
                    mUID = IMUsersMgr.getInstance().getMySelfUID();
					// No stored UID: register with the custom ID, using an empty string if it is
					// null. The server reply may carry a "cid" that replaces it in onActionDone.
					if(mUID == 0){
						if(mCustomUserID==null){
							mCustomUserID ="";
						}
						registerIMSDK();
					}
					else{
						loginIMSDK();
					}
					break;
				}
				default:
					DTLog.w("IMActionLoginType is error , type=" +mType);
					done("IMActionLoginType is error");
					break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Registers by custom ID. A receive error ends the action with a mapped message; any other
	 * failure type reconnects and restarts at step 1, which resends this command after
	 * reconnecting.
	 */
	private void registerIMSDK() {
        //注册
        IMCmdUserRegister mCmd = new IMCmdUserRegister();
        mCmd.mCustomUserID = mCustomUserID;
        mCmd.mPassword = mPassword;
        mCmd.mAppKey = mAppKey;
        mCmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
            @Override
            public void onCommonFailed(DTCmd.FailedType errorType, long errorCode, JSONObject errorDomain) throws JSONException {
                if(errorType == DTCmd.FailedType.RecvError){
                    // Of the receive-error codes, this command gives its own message only to 100
                    // and 9; any other code reports the error domain JSON, or the bare code when
                    // that is null.
                    if (100 == errorCode) {
                        done("Wrong Password");
                    }else if(9 == errorCode){
                        done("CustomUserID Already Exist");
                    }
                    else {
                        done(errorDomain != null ? errorDomain.toString() :  "Error code:" + errorCode);
                    }
                }
                else{
                    IMSocket.getInstance().reconnect();
                    beginStep(1);
                }
            }
        };
        mCmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener(){
            @Override
            public void onRecvEnd(JSONObject jsonCmd) throws JSONException {
                mCmdJsonObjectResult = jsonCmd;

                IMActionLoginNew.this.done();
            }
        };

        mCmd.send();
    }

	/**
	 * Logs in by the stored UID rather than the custom ID, so this path never uses mCustomUserID
	 * in the request.
	 */
	private void loginIMSDK() {
        //登录
        IMCmdUserLogin mCmd = new IMCmdUserLogin();
        mCmd.mUID = mUID;
        mCmd.mPassword = mPassword;
        mCmd.mAppKey = mAppKey;
        mCmd.mNtype =  mNtype;

        mCmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
            @Override
            public void onCommonFailed(DTCmd.FailedType errorType, long errorCode, JSONObject errorDomain) throws JSONException {
                if(errorType == DTCmd.FailedType.RecvError){
                    if (100 == errorCode) {
                        done("Wrong Password");
                    }
                    else if(108 == errorCode){
                        done("CustomUserID don't Exist");
                    }
                    else if(110 == errorCode){
                        done("CustomUserID isn't Common-User Account");
                    }
                    else if(115 == errorCode){
                        done("CustomUserID isn't Customer-Service Account");
                    }
                    else {
                        done(errorDomain != null ? errorDomain.toString() :  "Error code:" + errorCode);
                    }
                }
                else{
                    // Non-receive failures are retried the same way as registration: reconnect,
                    // then go back through step 1.
                    IMSocket.getInstance().reconnect();
                    beginStep(1);
                }
            }
        };
        mCmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener(){
            @Override
            public void onRecvEnd(JSONObject jsonCmd) throws JSONException {
                mCmdJsonObjectResult = jsonCmd;
                IMActionLoginNew.this.done();
            }
        };

        mCmd.send();
    }

	/**
	 * One command covers both pure modes, and mLogin picks login or register. Its error mapping is
	 * the union of the other two: 100, 9, 108, 110 and 115 each get a fixed message.
	 */
	private void pureLoginOrRegister(boolean isLogin) {
        IMCmdUserPure mCmd = new IMCmdUserPure();
        mCmd.mLogin = isLogin;
        mCmd.mCustomUserID = mCustomUserID;
        mCmd.mPassword = mPassword;
        mCmd.mAppKey = mAppKey;
        mCmd.mNtype =  mNtype;

        mCmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
            @Override
            public void onCommonFailed(DTCmd.FailedType errorType, long errorCode, JSONObject errorDomain) throws JSONException {
                if(errorType == DTCmd.FailedType.RecvError){
                    if (100 == errorCode) {
                        done("Wrong Password");
                    }
                    else if(9 == errorCode){
                        done("CustomUserID Already Exist");
                    }
                    else if(108 == errorCode){
                        done("CustomUserID don't Exist");
                    }
                    else if(110 == errorCode){
                        done("CustomUserID isn't Common-User Account");
                    }
                    else if(115 == errorCode){
                        done("CustomUserID isn't Customer-Service Account");
                    }
                    else {
                        done(errorDomain != null ? errorDomain.toString() :  "Error code:" + errorCode);
                    }
                }
                else{
                    IMSocket.getInstance().reconnect();
                    beginStep(1);
                }
            }
        };
        mCmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener(){
            @Override
            public void onRecvEnd(JSONObject jsonCmd) throws JSONException {
                mCmdJsonObjectResult = jsonCmd;
                IMActionLoginNew.this.done();
            }
        };

        mCmd.send();
    }

	//*********************************************************************************************
	@Override
	public void onActionDone() {
		// The base class is notified first, so its done handling runs even when the reply turns
		// out to be missing or bad below.
		super.onActionDone();

		if(mCmdJsonObjectResult == null){
			DTLog.w("long return mCmdJsonObjectResult = null");
			doneWithIMSDKError();
			return;
		}

		long uid ;
		boolean isCustomUserIDHere = false;
		String httptoken;
		try {
			// uid, sid and httptoken are all required. If any is missing, getLong or getString
			// throws, and the catch ends the action with "IMSDK Server error".
			uid = mCmdJsonObjectResult.getLong("uid");
            long sessionID = mCmdJsonObjectResult.getLong("sid");
            httptoken = mCmdJsonObjectResult.getString("httptoken");

            // A zero uid or session ID is rejected before the socket is updated, so the socket
            // never takes on a zero identity.
            if (uid == 0 || sessionID == 0) {
				doneWithServerError();
				return;
			}
			IMSocket.getInstance().setUID(uid);
			IMSocket.getInstance().setSessionID(sessionID);

			// A server-supplied "cid" overrides the requested custom ID. This is how a one-key
			// registration sent with "" learns its real ID, and it also makes the one-key
			// credentials get saved below.
			if(mCmdJsonObjectResult.has("cid"))
			{
				mCustomUserID = mCmdJsonObjectResult.getString("cid");
				IMMyself.setCustomUserID(mCustomUserID);
				isCustomUserIDHere = true;
			}

			IMUsersMgr.getInstance().setCustomUserIDForUID(mCustomUserID, uid);
			IMUsersMgr.getInstance().saveFile();

			//保存到客服列表中
			if ((uid & 0xf) == 6) {
				IMCustomerServiceMgr.getInstance().set(mCustomUserID, uid);
				IMCustomerServiceMgr.getInstance().saveFile();
			}

        } catch (JSONException e2) {
			e2.printStackTrace();
			DTLog.w( "mCmdJsonObjectResult.get error! mCmdJsonObjectResult="+mCmdJsonObjectResult+"\n"+e2.getMessage());
			done("IMSDK Server error");
			return;
		}

		// A setup ID of 0 means none has been saved yet, so one is requested from the server;
		// otherwise the saved one is sent to the server.
		if(IMAppSettings.getInstance().getSetupID() == 0){
            IMCmdUserGetSetupID mCmd = new IMCmdUserGetSetupID();
            mCmd.send();
		}
		else {
            IMCmdUserSetSetupID mCmd = new IMCmdUserSetSetupID();
            mCmd.mSetupID = IMAppSettings.getInstance().getSetupID();
            mCmd.send();
		}
		
		// Relogin path: the stored user info gets the password and type again, and a "heartbeat"
		// notification is posted without reinitialising the session.
		if(!mIsInit){
			IMPrivateMyself.getInstance().setLoginStatus(IMMyself.LoginStatus.Logined);

            // The user info is looked up by the uid from the reply, which was linked to the custom
            // ID just above.
            IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getUserInfo(uid);
            mUserinfo.setPassword(mPassword);
            mUserinfo.setUserType(mNtype);
            mUserinfo.saveFile();

			DTNotificationCenter.getInstance().postNotification("heartbeat");
		}
		else {
			// The session is reinitialised before the status is set, so the Logined status is set
			// on the fresh state.
			IMPrivateMyself.getInstance().reinit();
			IMPrivateMyself.getInstance().setLoginStatus(IMMyself.LoginStatus.Logined);

            IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getUserInfo(uid);
            mUserinfo.setPassword(mPassword);
            mUserinfo.setUserType(mNtype);
            mUserinfo.saveFile();

			// The last-login values come back out of the just-saved user info, so they match what
			// was persisted for this uid.
			IMAppSettings.getInstance().setLastLoginCustomUserID(mUserinfo.getCustomUserID());
			IMAppSettings.getInstance().setLastLoginPassword(mUserinfo.getPassword());
			IMAppSettings.getInstance().setLastLoginUid(uid);
			IMAppSettings.getInstance().setLastLoginHttptoken(httptoken);
			if(isCustomUserIDHere){
				IMAppSettings.getInstance().setOneKeyLoginCustomUserID(mUserinfo.getCustomUserID());
				IMAppSettings.getInstance().setOneKeyLoginPassword(mUserinfo.getPassword());
			}
            IMAppSettings.getInstance().saveFile();

			//执行登录初始化
			if(mType == IMActionLoginType.PureLogin || mType == IMActionLoginType.OneKeyLogin){
				if((uid & 0xf) == 6)
				{
					IMPrivateMyself.getInstance().onCustomerServiceLoginInit();
				}
				else {
					if((uid & 0xf) != 8){
						IMPrivateMyself.getInstance().onUserLoginInit();
					}
				}
			}
			else if(mType == IMActionLoginType.PureRegister){
				IMPrivateMyself.getInstance().onUserRegisterInit();
			}
			else{
				IMPrivateMyself.getInstance().onMachineLoginInit();
			}

			// The face GIF download runs only when an application context is available and the
			// face XML has not been parsed yet.
			if(IMSDK.getApplicationContext() != null) {
				if (!FacesXml.hasParse()) {
					FacesXml.downLoadGif(IMSDK.getApplicationContext());
				}
			}
		}

	}
}
