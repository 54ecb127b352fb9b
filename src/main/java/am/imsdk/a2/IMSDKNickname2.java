/*
 * Gives static access to nicknames: it forwards a module-initialized notification to one listener,
 * commits a new nickname, fetches another user's data and then reads the nickname from IMUsersMgr,
 * and looks nicknames up synchronously. The synchronous lookup shares a single sLastError holding
 * the latest recorded failure.
 */
package am.imsdk.a2;

import am.imsdk.action.IMAction;
import am.imsdk.action.nickname.IMActionUserUpdateNickname;
import am.imsdk.action.photo.IMActionUserRequestPhoto;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import android.text.TextUtils;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

/**
 * 自定义用户信息需要用到的类
 */
public class IMSDKNickname2 
{
	/**
	 * 监听自定义用户信息是否初始化的状态
	 */
	private static IMMyself.OnInitializedListener sOnInitializedListener;
	
	/**
	 * Registered once at class load; the notification is ignored unless a user is logged in, and
	 * only the last listener set is told.
	 */
	static
	{
		DTNotificationCenter.getInstance().addObserver("NicknameModuleInitialized", new Observer() 
		{
			@Override
			public void update(Observable observable, Object data) 
			{
				if(!IMPrivateMyself.getInstance().isLogined())
					return;
				
				if(sOnInitializedListener != null)
					sOnInitializedListener.onInitialized();
			}
		});
	}
	
	/**
	 * 判断该模块是否初始化，一般需要在模块可用后才进行模块的操作
	 * @return
	 */
	public static boolean isInitialized() 
	{
		return IMPrivateMyself.getInstance().getCustomUserInfoInited();
	}
	
	/**
	 * 设置一个模块初始化的监听器
	 * @param listener
	 */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener listener) 
	{
		// Holds a strong reference and replaces any earlier listener; passing null stops the
		// callbacks.
		sOnInitializedListener = listener;
	}
	
	/**
	 * 上传一个自定义用户昵称，异步回调
	 * @param nickname
	 * @param timeoutInterval
	 * @param listener
	 */
	public static void commit(String nickname, long timeoutInterval, final IMMyself.OnActionListener listener) 
	{
		// The nickname goes to the action as given, with no local check.
		IMActionUserUpdateNickname action = new IMActionUserUpdateNickname();
		action.mNickname = nickname;
		action.mTimeoutInterval = timeoutInterval;
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() 
		{
			@Override
			public void onActionFailed(String errorMessage) {
				if(listener != null)
					listener.onFailure(errorMessage);
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() 
		{
			@Override
			public void onActionDoneEnd() {
				if(listener != null)
					listener.onSuccess();
			}
		};
		action.begin();
	}
	
	/**
	 * 请求指定客服昵称的方法，异步回调
	 * @param customUserID
	 */
	public static void request(final String customUserID, long timeoutInterval, final IMMyself.OnActionResultListener listener) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			if(listener != null)
				listener.onFailure(IMParamJudge.getLastError());
			return;
		}
		
		// Fetching goes through the user photo request action; once it ends, the nickname is read
		// from the user info that IMUsersMgr holds.
		IMActionUserRequestPhoto action = new IMActionUserRequestPhoto();
		action.mCustomUserID = customUserID;
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() 
		{
			@Override
			public void onActionFailed(String errorMessage) {
				if(listener != null)
					listener.onFailure(errorMessage);
			}
		};
		// Progress is ignored for nickname requests.
		action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() 
		{
			@Override
			public void onActionPartiallyDone(double progress) {
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() 
		{
			@Override
			public void onActionDoneEnd() {
				if(listener != null)
				{
					IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(customUserID);
					listener.onSuccess(userInfo.getNickname());
				}
				// Posting "MainPhotoUpdated" also fires any IMSDKMainPhoto2 data-change listeners
				// registered for this user.
				DTNotificationCenter.getInstance().postNotification("MainPhotoUpdated", customUserID);
			}
		};
		action.mTimeoutInterval = timeoutInterval;
		
		action.begin();
	}
	
	/**
	 * 获取指定客服的昵称设置，同步获取。
	 * @param customUserID
	 * @return
	 */
	public static String get(String customUserID) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		// An empty nickname is treated as unset and logged at debug level.
		if(userInfo == null || TextUtils.isEmpty(userInfo.getNickname())) 
		{
			sLastError = "userInfo.mNickname is null";
			DTLog.d(sLastError);
			return null;
		}
		return userInfo.getNickname();
	}
	
	
	/**
	 * 一般在上述方法中出错才可以调用，返回最后的失败信息
	 * @return
	 */
	public static String getLastError() 
	{
		return sLastError;
	}
	
	private static String sLastError = "";
}
