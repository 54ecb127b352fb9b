/*
 * Holds the signed-in user's session state as a replaceable singleton: the login status, whether
 * each startup module has loaded, and a repeating heartbeat. After login, checkInitAllAndRetry
 * starts custom user info, group, relations, app info and main-photo/nickname loading, skipping
 * any module that is loaded or in flight. Each completion or failure calls checkInitAllAndRetry
 * again, so modules that failed are restarted until the shared retry budget is spent. The
 * heartbeat also calls checkInitAllAndRetry while logged in, which restarts failed modules on
 * every beat. newInstance marks the old instance replaced so its scheduled heartbeat and pending
 * callbacks stop acting.
 */
package am.imsdk.model;

import am.dtlib.model.a.base.DTAppEnv;
import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.a2.IMSDK2;
import am.imsdk.a2.IMSDKMainPhoto2;
import am.imsdk.aacmd.user.IMCmdUserHeartbeat;
import am.imsdk.action.IMAction;
import am.imsdk.action.IMActionAppInfoInit;
import am.imsdk.action.IMActionUserRequestCustomUserInfo;
import am.imsdk.action.IMActionsMgr;
import am.imsdk.action.relation.IMActionRelationInit;
import am.imsdk.action.team.IMActionTeamInit;
import am.imsdk.model.amim.IMUserMsgsMgr;
import am.imsdk.model.amimteam.IMTeamMsgsMgr;
import am.imsdk.model.im.IMPrivateRecentContacts;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.model.imteam.IMPrivateRecentGroups;
import am.imsdk.model.imteam.IMTeamMsgHistoriesMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.model.userslist.IMPrivateBlacklistMgr;
import am.imsdk.model.userslist.IMPrivateFriendsMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import android.graphics.Bitmap;
import android.util.Log;

import imsdk.data.IMMyself;
import imsdk.data.mainphoto.IMSDKMainPhoto;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMPrivateMyself {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile IMPrivateMyself sSingleton;
	//当前是否登录
	private IMMyself.LoginStatus mLoginStatus = IMMyself.LoginStatus.None;
	//是否有自动登录
	private boolean mAutoLogin = true;
	//Socket初始化判断
	private boolean mCustomUserInfoInited = false;
	private boolean mGroupInfoInited = false;
	private boolean mRelationsInited = false;
	private boolean mAppInfoInited = false;
	private boolean mCustomerServiceInited = false;

	/**
	 * Counts heartbeat failures in a row; a reply resets it to 0.
	 */
	private int heartbeatRepeat = 0;

	//相应是否正在Inited
	private boolean mCustomUserInfoIniteding = false;
	private boolean mGroupInfoIniteding = false;
	private boolean mRelationsIniteding = false;
	private boolean mAppInfoIniteding = false;
	private boolean mCustomerServiceIniteding =false;
	private boolean mAllInited;//Socket全部初始化判断

	private boolean mMainPhotoInited = false;
	private boolean mNicknameInited = false;
	private boolean mMainPhotoAndNicknameIniteding = false;//相应是否正在Inited


	/**
	 * One budget shared by all modules' failure handlers; for example, two group failures and one
	 * relations failure use it up, so later failures of any module trigger no immediate retry.
	 */
	private int mInitBeginTimes = 0;

	// Set once this instance is no longer the singleton; its heartbeat and init retries then stop.
	private volatile boolean mReplaced = false;


	/**
	 * Keeping one Runnable instance lets heartbeat cancel the pending run before posting a new
	 * one, so only one timer chain exists per instance.
	 */
	private Runnable mHeartbeatRunnable = new Runnable() {
		
		@Override
		public void run() {
			heartbeat();
		}
	};

// Constructor
	private IMPrivateMyself() {
		// Starts the repeating schedule at construction; nothing is sent until the login status
		// becomes Logined.
		heartbeat();

		// A "heartbeat" notification forces a beat right away. The observer is never removed, but
		// after replacement heartbeat returns at its mReplaced check.
		DTNotificationCenter.getInstance().addObserver("heartbeat", new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				heartbeat();
			}
		});
	}
	
	public static IMPrivateMyself getInstance() {
		if (sSingleton == null) {
			synchronized (IMPrivateMyself.class) {
				if (sSingleton == null) {
					sSingleton = new IMPrivateMyself();
				}
			}
		}
		
		if (sSingleton == null)
			DTLog.e("sSingleton == null");
		
		return sSingleton;
	}

	/**
	 * Unlike getInstance, always builds a fresh instance. The old one is flagged first, so its
	 * timer and in-flight callbacks stop calling the network.
	 */
	public static void newInstance() {
		synchronized (IMPrivateMyself.class) {
			if (sSingleton != null) {
				sSingleton.mReplaced = true;
			}
			sSingleton = new IMPrivateMyself();
		}
	}
	
	public void setAutoLogin(boolean autoLogin) {
		mAutoLogin = autoLogin;
	}

	public boolean getAutoLogin() {
		return mAutoLogin;
	}

	public boolean getCustomUserInfoInited() {
		// True only if this flag is set and the current singleton is logged in, so a loaded flag
		// from before a logout reads as false.
		return mCustomUserInfoInited && getInstance().getLoginStatus() == IMMyself.LoginStatus.Logined;
	}

	public boolean getAppInfoInited() {
		return mAppInfoInited && getInstance().getLoginStatus() == IMMyself.LoginStatus.Logined;
	}

	public void setAppInfoInited(boolean appInfoInited) {
		mAppInfoInited = appInfoInited;
	}

	public boolean getRelationsInited() {
		return mRelationsInited && getInstance().getLoginStatus() == IMMyself.LoginStatus.Logined;
	}

	public void setCustomUserInfoInited(boolean customUserInfoInited) {
		mCustomUserInfoInited = customUserInfoInited;
	}

	public void setRelationsInited(boolean relationsInited) {
		mRelationsInited = relationsInited;
	}

	public void setCustomerServiceInited(boolean mCustomerServiceInited) {
		this.mCustomerServiceInited = mCustomerServiceInited;
	}

	public boolean getCustomerServiceInited() {
		return mCustomerServiceInited;
	}

	public boolean getAllInited() {
		// Only the four socket modules count here; customer service and main photo/nickname don't,
		// matching the test in checkAllInitedStatus.
		return mCustomUserInfoInited && mGroupInfoInited && mRelationsInited && mAppInfoInited;
	}
	
	public void reinit() {
		DTLog.d("reinit");
		// With an empty custom user ID nothing is replaced. Otherwise every per-user manager is
		// rebuilt, and the action manager then takes the UID of the current user.
		if ( IMMyself.getCustomUserID().length() != 0 ) {
			
			newInstance();
			IMPrivateAroundUsers.newInstance();
			
			IMPrivateFriendsMgr.newInstance();
			IMPrivateBlacklistMgr.newInstance();
			
			IMUserMsgsMgr.newInstance();
			IMPrivateRecentContacts.newInstance();
			
			IMPrivateRecentGroups.newInstance();
			IMTeamMsgsMgr.newInstance();


			IMUserMsgHistoriesMgr.newInstance();
			IMTeamMsgHistoriesMgr.newInstance();

			IMActionsMgr.getInstance().setUID(IMUsersMgr.getInstance().getMySelfUID());
		}
	}
	
	// !!!: User Init
	private void initCustomUserInfo() {	
		if (mCustomUserInfoInited) {
			DTLog.i("mCustomUserInfoInited=true");
		} else {
			IMActionUserRequestCustomUserInfo action = new IMActionUserRequestCustomUserInfo();
			action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
				@Override
				public void onActionFailed(String error) {
					// Clearing the in-flight flag is what lets checkInitAllAndRetry start this
					// module again.
					mCustomUserInfoInited = false;
					mCustomUserInfoIniteding = false;
					DTLog.w("======initCustomUserInfo faild:" + error);
					
					if (mInitBeginTimes < 3) {
						mInitBeginTimes++;
						checkInitAllAndRetry();
					}
				}
			};
			action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
				@Override
				public void onActionDoneEnd() {
					mCustomUserInfoIniteding = false;
					// The notification is posted only when the flag first becomes true, not on a
					// repeat success.
					if (mCustomUserInfoInited == false) {
						mCustomUserInfoInited = true;
						DTNotificationCenter.getInstance().postNotification("CustomUserInfoInitialized");
					}

					checkInitAllAndRetry();					
				}
			};
			// Custom user info uses a timeout of 20; the group action below uses 50.
			action.mTimeoutInterval = 20;
			action.mCustomUserID = IMUsersMgr.getInstance().getMySelfCustomUserID();
			action.begin();
		}
	}

	// !!!: Group Init
	private void initGroup() {
		DTLog.d("===========initGroup");
		if (mGroupInfoInited)
			DTLog.d("mGroupInfoInited=true");
		else {

			Log.i("imsdk", "=====initGroup");

			IMActionTeamInit action = new IMActionTeamInit();
			action.mTimeoutInterval = 50;
			action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
				@Override
				public void onActionFailed(String error) {
					mGroupInfoInited = false;
					mGroupInfoIniteding = false;

					if (mInitBeginTimes < 3) {
						mInitBeginTimes++;
						checkInitAllAndRetry();
					}

					DTLog.w("======IMActionTeamInit failed:" + error);
				}
			};
			action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
				@Override
				public void onActionDoneEnd() {
					DTLog.d("======IMActionTeamInit success");
					// Unlike custom user info, the group success posts its notification on every
					// success.
					mGroupInfoInited = true;
					mGroupInfoIniteding = false;
					DTNotificationCenter.getInstance().postNotification("GroupInitialized");
					checkInitAllAndRetry();
				}
			};
			action.begin();
		}
	}

	// !!!: Relations Init Friends Blacklist	
	private void initRelations() {
		if (mRelationsInited) {
			DTLog.e("mRelationsInited=true");
		} else {
			Log.i("imsdk", "=====initRelations");
			IMActionRelationInit action = new IMActionRelationInit();
			action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
				
				@Override
				public void onActionFailed(String error) {
					mRelationsInited = false;
					mRelationsIniteding = false;
					
					if (mInitBeginTimes < 3) {
						mInitBeginTimes++;
						checkInitAllAndRetry();
					}
					
					DTLog.w("======IMActionRelationInit faild:" + error);
				}
			};
			action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
				
				@Override
				public void onActionDoneEnd() {
					DTLog.d("======IMActionRelationInit success");
					
					mRelationsInited = true;
					mRelationsIniteding = false;
					
					DTNotificationCenter.getInstance().postNotification("RelationsInitialzed");					
					checkInitAllAndRetry();
				}
			};			
			action.begin();
		}
	}

	
	// !!!:Init Status
	public void onCustomerServiceLoginInit() {
		mCustomerServiceInited = true;
	}

	/**
	 * Clears the loaded flags but not the in-flight flags or mAllInited, so modules still in
	 * flight are not restarted. Once mAllInited is true, a later full load does not call heartbeat
	 * a second time.
	 */
	public void onUserLoginInit() {
		DTLog.d("===========onUserLoginInit");
		mCustomUserInfoInited = false;
		mGroupInfoInited = false;
		mRelationsInited = false;
		mAppInfoInited = false;
		mMainPhotoInited = false;
		mNicknameInited = false;
		
		checkInitAllAndRetry();		
	}
	
	/**
	 * Marks every module loaded, so checkInitAllAndRetry would start nothing. Going straight to
	 * checkAllInitedStatus sets mAllInited and fires the first heartbeat.
	 */
	public void onUserRegisterInit() {
		mCustomUserInfoInited = true;
		mGroupInfoInited = true;
		mRelationsInited = true;
		mAppInfoInited = true;
		mMainPhotoInited = true;
		mNicknameInited = true;
		
		checkAllInitedStatus();
	}
	
	/**
	 * Keeps the current flags and only starts whatever is still unloaded.
	 */
	public void onMachineLoginInit() {
		DTLog.d("===========onMachineLoginInit");
		checkInitAllAndRetry();		
	}
	
	private void checkInitAllAndRetry() {
		DTLog.i("===========checkInitAllAndRetry ismAllInited="+mAllInited);
		// A replaced instance must not start actions, because their callbacks would write to an
		// instance no longer in use.
		if (mReplaced) {
			return;
		}

		if ( mCustomUserInfoInited == false && mCustomUserInfoIniteding == false ) {
			mCustomUserInfoIniteding = true;
			initCustomUserInfo();
		}
		if ( mGroupInfoInited == false && mGroupInfoIniteding == false ) {
			mGroupInfoIniteding = true;
			initGroup();
		}
		if ( mRelationsInited == false && mRelationsIniteding == false ) {
			mRelationsIniteding = true;
			initRelations();
		}
		if ( mAppInfoInited == false && mAppInfoIniteding == false ) {
			mAppInfoIniteding = true;
			initAppInfo();
		}
		
		// Photo and nickname share one in-flight flag and are loaded together by initMainPhoto.
		if ( (mMainPhotoInited == false || mNicknameInited == false) && mMainPhotoAndNicknameIniteding == false ) {
			mMainPhotoAndNicknameIniteding = true;
			initMainPhoto();
		}
		
		checkAllInitedStatus();
	}
	
	private void checkAllInitedStatus() {
		// Runs its body at most once per instance; the direct heartbeat call sends the first beat
		// at once instead of waiting for the timer.
		if (mAllInited == false) { 
			if ( mCustomUserInfoInited && mGroupInfoInited && mRelationsInited
					&& mAppInfoInited ) {
				mAllInited = true;
				heartbeat();
				
				DTLog.wi("===imsdk all init successful" );
			}
		}
	}
	
	private void initMainPhoto() {
		if (mMainPhotoInited) {
			DTLog.w("mMainPhotoInited=true");
		} else if (!isLogined()) {
			DTLog.e("!isLogined()");
		} else {
			IMPrivateUserInfo muserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
			// If the stored user info already has a photo file ID or a nickname, both modules
			// count as loaded with no request. For example, a nickname with an empty photo ID
			// still sets both flags.
			if (muserinfo != null &&(muserinfo.getMainPhotoFileID().length() > 0 || muserinfo.getNickname().length() > 0)) {
				mMainPhotoInited = true;
				DTNotificationCenter.getInstance().postNotification("MainPhotoModuleInitialized");				
				
				mNicknameInited = true;
				DTNotificationCenter.getInstance().postNotification("NicknameModuleInitialized");

			} else {
				IMSDKMainPhoto2.request(IMMyself.getCustomUserID(), 20, new IMSDKMainPhoto.OnBitmapRequestProgressListener() {
					@Override
					public void onSuccess(Bitmap result, byte[] datas) {
						mMainPhotoAndNicknameIniteding = false;

						// Guards against marking the modules loaded twice and re-running the
						// startup check if success arrives after another path already set the
						// flags.
						if (mMainPhotoInited == false) {
							mMainPhotoInited = true;
							DTNotificationCenter.getInstance().postNotification("MainPhotoModuleInitialized");

							mNicknameInited = true;
							DTNotificationCenter.getInstance().postNotification("NicknameModuleInitialized");

							checkInitAllAndRetry();
						}
					}

					@Override
					public void onProgress(double progress) {

					}

					@Override
					public void onFailure(String error) {
						mMainPhotoAndNicknameIniteding = false;
						// Uses the same shared budget as the other modules.
						if (mInitBeginTimes < 3) {
							mInitBeginTimes++;
							checkInitAllAndRetry();
						}
					}
				});
			}
		}
	}
	
	private void initAppInfo() {
		if (mAppInfoInited) {
			DTLog.i("mAppInfoInited=true");
		} else if (IMMyself.getAppKey().length() == 0 ){
			DTLog.e("IMMyself.getAppKey().length() == 0");	
		}else {
			IMActionAppInfoInit action = new IMActionAppInfoInit();
			// App info reports failure through the failed-end listener, where the other modules
			// use the failed listener.
			action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {
				
				@Override
				public void onActionFailedEnd(String error) {
					mAppInfoInited = false;
					mAppInfoIniteding = false;
					
					if (mInitBeginTimes < 3) {
						mInitBeginTimes++;
						checkInitAllAndRetry();
					}
					
					DTLog.w("===initAppInfo onActionFailedEnd : " + error);
				}
			};
			action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
				
				@Override
				public void onActionDoneEnd() {
					mAppInfoInited = true;
					mAppInfoIniteding = false;

					// A successful app info load posts "CustomerServiceInited" but leaves
					// mCustomerServiceInited unchanged.
					DTNotificationCenter.getInstance().postNotification("CustomerServiceInited");
					checkInitAllAndRetry();
				}
			};	
			action.begin();
		}
	}

	// !!!: Group Init Functions
	public boolean getGroupInfoInited() {
		return mGroupInfoInited && mLoginStatus == IMMyself.LoginStatus.Logined;
	}

	public void setGroupInfoInited(boolean groupInfoInited) {
		mGroupInfoInited = groupInfoInited;
	}

	// !!!: Login Status
	public void setLoginStatus(IMMyself.LoginStatus loginStatus) {
		// Fires only on a real change; observers get the previous status as data and can read the
		// new one here.
		if (mLoginStatus != loginStatus) {
			IMMyself.LoginStatus oldLoginStatus = mLoginStatus;
			mLoginStatus = loginStatus;
			DTNotificationCenter.getInstance().postNotification("IMLoginStatusUpdated", oldLoginStatus);
			DTLog.d("newLoginStatus:"+mLoginStatus);
		}
	}

	public IMMyself.LoginStatus getLoginStatus() {
		return mLoginStatus;
	}

	public boolean isLogined() {
		return mLoginStatus == IMMyself.LoginStatus.Logined;
	}

	// Sends a heartbeat when logged in and reschedules itself every 60 seconds
	private void heartbeat() {
		// Stops the chain for a replaced instance: it returns before rescheduling, so its timer
		// ends after one more run.
		if (mReplaced) {
			return;
		}
		if (mLoginStatus == IMMyself.LoginStatus.Logined) {
			IMCmdUserHeartbeat cmd = new IMCmdUserHeartbeat();
			cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
				
				@Override
				public void onCommonFailed(DTCmd.FailedType failedType, long errorCode,
						JSONObject errorJsonObject) throws JSONException {
					// Counts failures in a row: the first and second (counts 1 and 2) call
					// retryLogin, and from the third on nothing is retried until a reply resets
					// the count.
					heartbeatRepeat++;
					if(heartbeatRepeat<3){
						IMSDK2.retryLogin();
					}
				}
			};
			cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {

				@Override
				public void onRecvEnd(JSONObject data) throws JSONException {
					heartbeatRepeat=0;
				}
			};
			cmd.send();
			
			DTLog.d("===========heartbeat");
			// Each beat while logged in also restarts any module that failed and is not in flight,
			// even after the retry budget is spent.
			checkInitAllAndRetry();	
		}
		
		// Cancelling first means an extra call (from the notification, the constructor or
		// checkAllInitedStatus) resets the delay instead of adding a second timer.
		DTAppEnv.cancelPreviousPerformRequest(mHeartbeatRunnable);
		DTAppEnv.performAfterDelayOnUIThread(60L, mHeartbeatRunnable);
	}
}
