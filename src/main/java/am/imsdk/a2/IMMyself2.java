/*
 * Keeps the current user's session in static state and is the entry point for logging in,
 * registering, sending messages and hearing about incoming ones. A caller restores or sets the
 * custom user ID and password, then login or register clears the old login observers and starts an
 * IMActionLoginNew with them. Each outgoing text, photo or audio message is first saved as an
 * unsent IMUserMsg and put into the chat history, and only then sent by an IMActionSendUserMsg
 * whose callbacks mark it sent and notify listeners. sendText, sendBitmap and sendCustomText share
 * sLastSendTextTimeMillis as a one-second rate limit. The static initializer subscribes to
 * notification-center keys and passes received messages, progress and login-status changes on to
 * the single listeners and the registered listener lists.
 */
package am.imsdk.a2;

import am.dtlib.model.a.base.DTAppEnv;
import am.dtlib.model.c.socket.DTSocket.DTSocketStatus;
import am.dtlib.model.c.tool.DTFileTool;
import am.dtlib.model.d.DTDevice;
import am.imsdk.aacmd.IMSocket;
import am.imsdk.action.IMAction.OnActionDoneEndListener;
import am.imsdk.action.IMAction.OnActionFailedEndListener;
import am.imsdk.action.IMAction.OnActionFailedListener;
import am.imsdk.action.IMAction.OnActionPartiallyDoneListener;
import am.imsdk.action.IMActionModifyPassword;
import am.imsdk.action.ammsgs.IMActionSendUserMsg;
import am.imsdk.action.base.IMActionLoginNew;
import am.imsdk.action.base.IMActionLoginNew.IMActionLoginType;
import am.imsdk.model.IMAppSettings;
import am.imsdk.model.IMAudioSender;
import am.imsdk.model.IMAudioSender.OnAudioSenderListener;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amim.IMUserMsg.UserMsgType;
import am.imsdk.model.amim.IMUserMsgsMgr;
import am.imsdk.model.im.IMPrivateRecentContacts;
import am.imsdk.model.im.IMUserChatMsgHistory;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import imsdk.data.IMMyself;
import imsdk.data.IMMyself.IMMyselfListener;
import imsdk.data.IMMyself.LoginStatus;
import imsdk.data.IMMyself.OnActionListener;
import imsdk.data.IMMyself.OnActionProgressListener;
import imsdk.data.IMMyself.OnConnectionChangedListener;
import imsdk.data.IMMyself.OnLoginStatusChangedListener;
import imsdk.data.IMMyself.OnReceiveBitmapListener;
import imsdk.data.IMMyself.OnReceiveTextListener;
import imsdk.data.IMMyself.OnReceivedMessageListener;
import imsdk.data.IMMyself.OnReceivedSystemMessageListener;
import imsdk.data.IMSystemMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the whole process shares one current user, one password, one
 * catch-all listener and one send timestamp; there is nothing to construct.
 */
public class IMMyself2
{
    /**
     * Starts empty and is filled from the last-login settings by either init, or by
     * setCustomUserID; getCustomUserID turns a null here into an empty string before anyone reads
     * it.
     */
    private static String sCustomUserID = "";
    /**
     * Read through getPassword into every login and register action; set from the last-login
     * settings in init or by setPassword, and not changed by modifyPassword or logout.
     */
    private static String sPassword = "";

    /**
     * Catch-all listener that gets action success and failure with an action-type string,
     * disconnects, and received text and photos; setListener replaces it, and null turns those
     * reports off.
     */
    private static IMMyselfListener sListener;

    /**
     * Millisecond time of the last outgoing message, kept as whole seconds times 1000; 0 means
     * nothing has been sent yet and lets the first rate-limited send through without a time check.
     */
    private static long sLastSendTextTimeMillis = 0;

    /**
     * Deprecated single listeners kept beside the newer lists; each setter replaces the previous
     * one, and the receive observers call them before sListener.
     */
    private static OnReceiveTextListener sOnReceiveTextListener;
    private static OnReceiveBitmapListener sOnReceiveBitmapListener;
    private static OnConnectionChangedListener sOnConnectionChangedListener;
    /**
     * Listener lists filled by the set methods without duplicates and called in the order they
     * were added; the receive observers go through them after the single listeners.
     */
    private static List<OnReceivedSystemMessageListener> sOReceivedSystemMessageListeners = new ArrayList<IMMyself.OnReceivedSystemMessageListener>();
    private static List<OnReceivedMessageListener> sOnReceivedMessageListeners = new ArrayList<IMMyself.OnReceivedMessageListener>();

    /**
     * Gets the old and new LoginStatus whenever the IMLoginStatusUpdated observer receives an old
     * status as its data.
     */
    private static OnLoginStatusChangedListener sLoginStatusChangedListener;

    /**
     * Acts only while the login status is Logined: a socket in None or Connecting state sends the
     * flow to tryReconnect, Connected only logs, and any other login status leaves it alone.
     */
    private static Observer sSocketUpdatedObserver = new Observer() {

        @Override
        public void update(Observable observable, Object data)
        {
            DTLog.d("sSocketUpdatedObserver");

            DTLog.d("IMPrivateMyself.getInstance().getLoginStatus():"+IMPrivateMyself.getInstance().getLoginStatus());
            DTLog.d("IMSocket.getInstance().getStatus():"+IMSocket.getInstance().getStatus());

            switch(IMPrivateMyself.getInstance().getLoginStatus())
            {
                case Logined:
                    // A socket status not listed here matches no case and the switch does nothing.
                    switch(IMSocket.getInstance().getStatus())
                    {
                        case None:
                        case Connecting:
                            tryReconnect();
                            break;
                        case Connected:
                            DTLog.wi("IMSocket.getInstance().getStatus()=Connected");
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restores the last session from saved settings and, when auto login is allowed, starts a
     * OneKeyLogin with a 20-second timeout. It returns true on every path, including when auto
     * login is skipped, so the result does not say whether a login began.
     */
    public static boolean init(IMMyself.OnAutoLoginListener l)
    {
        sCustomUserID = IMAppSettings.getInstance().getLastLoginCustomUserID();
        sPassword = IMAppSettings.getInstance().getLastLoginPassword();

        // Reinitialises the private session state after the ID and password have been restored, so
        // it is built for the restored user and not the one before.
        IMPrivateMyself.getInstance().reinit();

        // Auto login needs all four: the auto-login flag, a non-empty saved ID, a non-empty saved
        // password and a non-zero setup ID; missing any one returns with the credentials restored
        // but no action started.
        if(    !IMAppSettings.getInstance().isAutoLogin()
            || TextUtils.isEmpty(sCustomUserID)
            || TextUtils.isEmpty(sPassword)
            || IMAppSettings.getInstance().getSetupID()==0)
            return true;

        // Drops observers left on the login-result keys by an earlier login so they cannot answer
        // for this one.
        clearListenersAndPerformRequests();

        // Here onAutoLoginBegan is called at once, before the action exists; the deprecated init
        // posts it to the UI thread instead.
        if(l!=null)
            l.onAutoLoginBegan();

        // Status becomes AutoLogining before the action starts, so anything reading getLoginStatus
        // during the attempt sees it in progress.
        IMPrivateMyself.getInstance().setLoginStatus(LoginStatus.AutoLogining);

        IMActionLoginNew action = new IMActionLoginNew();
        action.mType = IMActionLoginType.OneKeyLogin;
        action.mTimeoutInterval = 20;
        // The ID is read through the public IMMyself facade while the password comes from this
        // class's own getter.
        action.mCustomUserID = IMMyself.getCustomUserID();
        action.mPassword = getPassword();
        action.mAppKey = IMAppSettings.getInstance().getAppKey();

        action.mOnActionDoneEndListener = new OnActionDoneEndListener()
        {
            @Override
            public void onActionDoneEnd()
            {
                if(l!=null)
                {
                    l.onAutoLoginSuccess();
                }
            }
        };
        // The failure path always reports false for the login-conflict flag, whatever the error
        // string says.
        action.mOnActionFailedEndListener = new OnActionFailedEndListener()
        {
            @Override
            public void onActionFailedEnd(String error)
            {
                if(l!=null)
                {
                    l.onAutoLoginFailure(false);
                }
            }
        };
        action.begin();

        return true;
    }


    /**
     * Checks the context and app key, sets up the environment and socket, reconciles saved data
     * with the key and the data version, then restores the last session like init(l). It returns
     * false only for a null context or an illegal key and true otherwise, whether or not auto
     * login starts.
     */
    @Deprecated
    public static boolean init(Context applicationContext, String appKey, final IMMyself.OnAutoLoginListener l)
    {
        if(applicationContext == null)
        {
            // The reason is kept in IMParamJudge, where a caller can read it after getting false.
            IMParamJudge.setLastError("context couldn't be null");
            return false;
        }

        if(!IMParamJudge.isAppKeyLegal(appKey))
        {
            IMParamJudge.setLastError("appKey is illegal");
            return false;
        }

        // Environment, properties and socket are set up only when the context differs from the
        // stored one, so a second call with the same context skips them and does not run SIS
        // again.
        if(DTAppEnv.getContext() != applicationContext)
        {
            DTAppEnv.setContext(applicationContext);
            DTAppEnv.setRootDirectory("IMSDK.im");

            DTDevice.getInstance();

            //读取配置
            Properties pro = DTAppEnv.loadProperties();
            // Values come from the app's properties; im_ip and im_port must both be present to use
            // the private-server branch, and otherwise the built-in addresses below are used.
            String im_domain = (String)pro.get("im_domain");
            String im_ip = (String)pro.get("im_ip");
            String im_port = (String)pro.get("im_port");

            if (im_ip != null && im_port != null) {
                String sis_domain = (String)pro.get("sis_domain");
                String sis_ip = (String)pro.get("sis_ip");
                String sis_port = (String)pro.get("sis_port");
                // The SIS values are applied first, to the SIS address. im_domain and
                // im_ip:im_port are set afterwards, to the IM address.
                if(sis_domain != null && sis_ip != null && sis_port != null)
                {
                    IMSocket.getInstance().setSISDomainName(sis_domain);
                    IMSocket.getInstance().setSISDefaultAddress(sis_ip+":"+sis_port);
                }
                // Without im_domain the socket keeps its current IM domain and only the ip:port
                // address below changes.
                if(im_domain != null)
                {
                    IMSocket.getInstance().setDomainName(im_domain);
                }
                // The address is im_ip and im_port joined by a colon, as the socket setters take a
                // single string.
                IMSocket.getInstance().setDefaultIMAddress(im_ip+":"+im_port);
                IMSocket.getInstance().setAppkey(appKey);
                // The private branch starts runPrivateSIS, while the default branch starts runSIS
                // after setting built-in values.
                IMSocket.getInstance().runPrivateSIS();
            } else {

            	// Built-in SIS and IM domains and addresses used when the properties give no IM ip
            	// and port.
            	IMSocket.getInstance().setSISDomainName("sis.chat-service.example");
                    IMSocket.getInstance().setSISDefaultAddress("203.0.113.10:18000");
                    IMSocket.getInstance().setDomainName("im.chat-service.example");
                    IMSocket.getInstance().setDefaultIMAddress("203.0.113.10:443");
                IMSocket.getInstance().setAppkey(appKey);

            IMSocket.getInstance().runSIS();
            }
        }

        // Settings are read only after the socket is set up, and before the app-key check so that
        // check compares against saved data.
        IMAppSettings.getInstance().readFromFile();

        //检查appKey是否匹配
        if(!IMAppSettings.getInstance().getAppKey().equals(appKey))
        {
            // On an app-key mismatch the whole SDK directory is removed and the settings restarted
            // with the new key and saved, so no data kept under another key is read.
            DTFileTool.checkRemoveDirectory(DTAppEnv.getIMSDKDirectoryFullPath());
            IMAppSettings.newInstance();
            IMAppSettings.getInstance().readFromFile();
            IMAppSettings.getInstance().setAppKey(appKey);
            IMAppSettings.getInstance().saveFile();
        }
        //检查需不需要升级本地数据
        final int clientDataVersion = 1;
        // clientDataVersion is 1, so stored settings with a version of 0 wipe the SDK directory
        // and reset the users manager; saving 1 afterwards makes later starts skip this step.
        if(IMAppSettings.getInstance().getClientDataVersion()<clientDataVersion)
        {
            DTFileTool.checkRemoveDirectory(DTAppEnv.getIMSDKDirectoryFullPath());

            IMUsersMgr.newInstance();

            IMAppSettings.getInstance().setClientDataVersion(clientDataVersion);
            IMAppSettings.getInstance().saveFile();
        }

        // Credentials are restored only after the two wipes above, so a wiped install restores
        // whatever the reset settings hold.
        sCustomUserID = IMAppSettings.getInstance().getLastLoginCustomUserID();
        sPassword = IMAppSettings.getInstance().getLastLoginPassword();

        IMPrivateMyself.getInstance().reinit();

        // The do/while(false) lets each guard break straight to the common return true.
        do
        {
            if(    !IMAppSettings.getInstance().isAutoLogin()
                || TextUtils.isEmpty(sCustomUserID)
                || TextUtils.isEmpty(sPassword)
                || IMAppSettings.getInstance().getSetupID()==0)
                break;

            // Unlike init(l), this path also needs a local user UID; when it is 0 the custom user
            // ID is cleared and auto login is skipped, though the password stays.
            if(IMUsersMgr.getInstance().getMySelfUID() == 0)
            {
                DTLog.w("IMUsersMgr.getInstance().getMySelfUID() == 0");
                sCustomUserID = "";
                break;
            }

            clearListenersAndPerformRequests();

            // Seconds since the epoch, passed to sListener so its success or failure can be
            // matched to this attempt.
            final long actionTime = System.currentTimeMillis()/1000;

            // On the done notification the caller hears of success and sListener gets action type
            // autologin; passing null as listener keeps commonActionSuccess from calling the
            // caller twice.
            DTNotificationCenter.getInstance().addObserver("IMActionLogin_done",
                    new Observer()
            {
                @Override
                public void update(Observable observable, Object data)
                {
                    if(l!=null)
                        l.onAutoLoginSuccess();

                    commonActionSuccess(null, "autologin", actionTime);
                }
            });
            // The failure notification must carry a Boolean meaning login conflict; other data is
            // logged and neither listener is told.
            DTNotificationCenter.getInstance().addObserver("IMActionLogin_failed",
                    new Observer()
            {
                @Override
                public void update(Observable observable, Object data)
                {
                    do
                    {
                        if(!(data instanceof Boolean))
                        {
                            DTLog.e("!(data instanceof Boolean)");
                            break;
                        }

                        boolean loginConflict = ((Boolean)data);

                        if(l!=null)
                            l.onAutoLoginFailure(loginConflict);

                        commonActionFailure(null, "autologin", actionTime);
                    }while(false);
                }
            });

            // onAutoLoginBegan is posted to the UI thread rather than called here, and is dropped
            // if the restored ID or password fails the legality checks by the time it runs.
            if(l!=null)
            {
                DTAppEnv.performAfterDelayOnUIThread(0, new Runnable() {
                    @Override
                    public void run()
                    {
                        if(!IMParamJudge.isCustomUserIDLegal(IMMyself.getCustomUserID()))
                        {
                            DTLog.e("!IMParamJudge.isCustomUserIDLegal(IMMyself.getCustomUserID()), IMMyself.getCustomUserID()="+IMMyself.getCustomUserID());
                            return;
                        }
                        if(!IMParamJudge.isPasswordLegal(IMMyself.getPassword()))
                        {
                            DTLog.e("!IMParamJudge.isPasswordLegal(IMMyself.getPassword())");
                            return;
                        }

                        l.onAutoLoginBegan();
                    }
                });
            }

            // Set before the action begins, as in init(l).
            IMPrivateMyself.getInstance().setLoginStatus(LoginStatus.AutoLogining);

            IMActionLoginNew action = new IMActionLoginNew();
            action.mType = IMActionLoginType.OneKeyLogin;
            action.mTimeoutInterval = 20;
            action.mCustomUserID = IMMyself.getCustomUserID();
            action.mPassword = getPassword();
            action.mAppKey = IMAppSettings.getInstance().getAppKey();

            action.mOnActionDoneEndListener = new OnActionDoneEndListener()
            {
                @Override
                public void onActionDoneEnd()
                {
                    if(l!=null)
                    {
                        l.onAutoLoginSuccess();
                    }
                }
            };
            action.mOnActionFailedEndListener = new OnActionFailedEndListener()
            {
                @Override
                public void onActionFailedEnd(String error)
                {
                    if(l!=null)
                    {
                        l.onAutoLoginFailure(false);
                    }
                }
            };
            // The action's own end listeners also call l, alongside the notification observers
            // registered above.
            action.begin();
        }while(false);

        return true;
    }

    /**
     * Needs a legal app key, which means init has run. A null ID fails; a non-empty illegal ID
     * fails; an empty string passes and clears the ID. A changed ID logs out any active session
     * first and then reinitialises the private state.
     */
    public static boolean setCustomUserID(String customUserID)
    {
        boolean isSuccess = true;

        do
        {
            if(!IMParamJudge.isAppKeyLegal(IMMyself.getAppKey()))
            {
                IMParamJudge.setLastError("You should init first!");
                isSuccess = false;
                break;
            }

            // null fails the instanceof test, and the length check lets "" through even when the
            // legality check rejects it, so an empty ID is accepted.
            if(!(customUserID instanceof String) || (!IMParamJudge.isCustomUserIDLegal(customUserID)&& customUserID!=null && customUserID.length()!=0))
            {
                isSuccess = false;
                break;
            }

            // The comparison is by reference: passing the very String object already stored
            // returns true with no logout or reinit.
            if(sCustomUserID == customUserID)
                break;

            // Logging out before the ID changes keeps the old session from carrying on under the
            // new identity.
            if(IMMyself.getLoginStatus() != LoginStatus.None)
                IMMyself.logout();

            sCustomUserID = customUserID;

            IMPrivateMyself.getInstance().reinit();
        }while(false);

        return isSuccess;
    }
    
    /**
     * Same checks and update as setCustomUserID, but never logs out, so an active session keeps
     * running while the stored ID changes under it.
     */
    public static boolean privateSetCustomUserID(String customUserID)
    {
        boolean isSuccess = true;

        do
        {
            if(!IMParamJudge.isAppKeyLegal(IMMyself.getAppKey()))
            {
                IMParamJudge.setLastError("You should init first!");
                isSuccess = false;
                break;
            }

            if(!(customUserID instanceof String) || (!IMParamJudge.isCustomUserIDLegal(customUserID)&& customUserID!=null && customUserID.length()!=0))
            {
                isSuccess = false;
                break;
            }

            if(sCustomUserID == customUserID)
                break;

            sCustomUserID = customUserID;

            IMPrivateMyself.getInstance().reinit();
        }while(false);

        return isSuccess;
    }

    /**
     * No app-key check here. null fails, a non-empty illegal password fails, and "" passes. Any
     * accepted value, even the current one, logs out when the status is not None; no reinit
     * follows.
     */
    public static boolean setPassword(String password)
    {
        boolean isSuccess = true;
        do
        {
            if(!(password instanceof String) || (!IMParamJudge.isPasswordLegal(password)&&password!=null&&password.length()!=0))
            {
                isSuccess = false;
                break;
            }

            if(IMMyself.getLoginStatus() != LoginStatus.None)
                IMMyself.logout();

            sPassword = password;
        }while(false);
        return isSuccess;
    }

    /**
     * Uses a 15-second timeout.
     */
    public static void modifyPassword(String oldPassword, String newPassword, OnActionListener l)
    {
        modifyPassword(oldPassword, newPassword, 15, l);
    }

    /**
     * Starts an IMActionModifyPassword. Each failed attempt reports its error through
     * onActionFailed, so the listener may hear of failure more than once. On success the listener
     * is told first, then the saved user info gets the new password and is written to file;
     * sPassword is not touched.
     */
    public static void modifyPassword(String oldPassword, final String newPassword, long timeoutInterval, final OnActionListener l)
    {
        IMActionModifyPassword action = new IMActionModifyPassword();
        action.newPassword = newPassword;
        action.oldPassword = oldPassword;
        action.mOnActionFailedListener = new OnActionFailedListener()
        {
            @Override
            public void onActionFailed(String error)
            {
                if(l!=null)
                    l.onFailure(error);
            }
        };
        action.mOnActionDoneEndListener = new OnActionDoneEndListener() {
            @Override
            public void onActionDoneEnd()
            {
                if(l != null)
                {
                    l.onSuccess();
                }

                //设置IMPrivateUserInfo的密码
                IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
                // getMySelfUserInfo is used without a null check.
                mUserinfo.setPassword(newPassword);
                mUserinfo.saveFile();
            }
        };
        action.mTimeoutInterval = timeoutInterval;
        action.begin();
    }

    public static String getPassword()
    {
        return sPassword;
    }

    /**
     * Reads the status from IMPrivateMyself and compares with equals, so only Logined counts and
     * AutoLogining or Reconnecting do not.
     */
    public static boolean isLogined()
    {
    	return IMPrivateMyself.getInstance().getLoginStatus().equals(IMMyself.LoginStatus.Logined);
    }

    /**
     * Checks the ID, then the password, then the app key, and reports only the first failure to
     * the listener; a failed check starts no action. The returned value is the start time in
     * seconds, returned on every path.
     */
    public static long register(long timeoutInterval, final IMMyself.OnActionListener l)
    {
        final long actionTime = System.currentTimeMillis()/1000;

        do
        {
            if(!IMParamJudge.isCustomUserIDLegal(getCustomUserID()))
            {
                if(l!=null)
                    l.onFailure(IMParamJudge.getLastError());
                break;
            }
            if(!IMParamJudge.isPasswordLegal(getPassword()))
            {
                if(l!=null)
                    l.onFailure(IMParamJudge.getLastError());
                break;
            }
            // getAppKey never returns null, so length() is safe; an empty key fails with its own
            // message.
            if(getAppKey().length()==0)
            {
                if(l!=null)
                    l.onFailure("appKey不能为空");
                break;
            }

            // Old login observers are removed before a register, the same as before a login.
            clearListenersAndPerformRequests();

            IMActionLoginNew action = new IMActionLoginNew();
            action.mType = IMActionLoginType.PureRegister;
            action.mTimeoutInterval = timeoutInterval;
            action.mCustomUserID = IMMyself.getCustomUserID();
            action.mPassword = getPassword();
            action.mAppKey = IMAppSettings.getInstance().getAppKey();
            action.mOnActionDoneEndListener = new OnActionDoneEndListener()
            {
                @Override
                public void onActionDoneEnd()
                {
                    if(l!=null)
                        l.onSuccess();
                }
            };
            action.mOnActionFailedEndListener = new OnActionFailedEndListener()
            {
                @Override
                public void onActionFailedEnd(String error)
                {
                    if(l != null)
                        l.onFailure(error);
                }
            };
            action.begin();
        }while(false);
        return actionTime;
    }

    /**
     * Plain login with ntype 0, no auto-register and mIsInit false.
     */
    public static long loginSingleTask(long timeoutInterval, final IMMyself.OnActionListener l)
    {
        return login(0, false, timeoutInterval, l, false);
    }

    /**
     * Plain login with ntype 1 and mIsInit true.
     */
    public static long loginSN(long timeoutInterval, final IMMyself.OnActionListener l)
    {

        return login(1, false, timeoutInterval, l, true);
    }

    /**
     * Without autoRegister the current ID and password are checked and a PureLogin is sent; with
     * it the credentials come from the last saved login and a OneKeyLogin is sent. Both paths then
     * need a non-empty app key. The return value is the start time in seconds, even after a
     * failure.
     */
    public static long login(int ntype, boolean autoRegister, long timeoutInterval, final IMMyself.OnActionListener l, boolean isInit)
    {
        final long actionTime = System.currentTimeMillis()/1000;
        if(!autoRegister)
        {
	        do
	        {
	            // A failed check returns at once with the start time, skipping the app-key check
	            // and starting no action.
	            if(!IMParamJudge.isCustomUserIDLegal(getCustomUserID()))
	            {
	                if(l!=null)
	                    l.onFailure(IMParamJudge.getLastError());
	                return actionTime;
	            }
	            if(!IMParamJudge.isPasswordLegal(getPassword()))
	            {
	                if(l!=null)
	                    l.onFailure(IMParamJudge.getLastError());
	                return actionTime;
	            }
	        }while(false);
        }
        else
        {
			// autoRegister takes the saved ID and password from settings, not from sCustomUserID
			// or sPassword.
			String cid = IMAppSettings.getInstance().getLastLoginCustomUserID();
			String pass = IMAppSettings.getInstance().getLastLoginPassword();
            // When the saved password equals the fixed literal, the saved ID is reused with that
            // password.
            if(!TextUtils.isEmpty(pass)&&pass.equals("www.chat-service.example"))
            {
            	setCustomUserID(cid);
                setPassword("www.chat-service.example");
            }
            else
            {
                // Passing null to setCustomUserID fails its type check, so this call leaves the
                // current ID as it was; only the password is set to the fixed literal, and that
                // setter logs out when a session is active.
                setCustomUserID(null);
                setPassword("www.chat-service.example");
            }
        }

        // An empty key reports failure and starts no action; the listener-clearing step below is
        // skipped too.
        if(getAppKey().length()==0)
        {
            if(l!=null)
                l.onFailure("appKey is null");
        }
        else
        {
            clearListenersAndPerformRequests();

            final IMActionLoginNew action = new IMActionLoginNew();
            if(autoRegister)
                action.mType = IMActionLoginType.OneKeyLogin;
            else
                action.mType = IMActionLoginType.PureLogin;
            // mIsInit and mNtype are passed to the action exactly as the caller gave them.
            action.mIsInit = isInit;
            action.mTimeoutInterval = timeoutInterval;
            action.mCustomUserID = IMMyself.getCustomUserID();
            action.mPassword = getPassword();
            action.mAppKey = IMAppSettings.getInstance().getAppKey();
            action.mNtype = ntype;
            action.mOnActionDoneEndListener = new OnActionDoneEndListener()
            {
                @Override
                public void onActionDoneEnd()
                {
                    if(l!=null)
                        l.onSuccess();
                }
            };
            action.mOnActionFailedEndListener = new OnActionFailedEndListener()
            {

                @Override
                public void onActionFailedEnd(String error)
                {
                    if(l!=null)
                        l.onFailure(error);
                }
            };
            action.begin();
        }

        return actionTime;
    }

    /**
     * Clears the saved last-login ID and password so a later init does not auto-login, sets the
     * status to None and lets the socket close. The in-memory sCustomUserID and sPassword stay as
     * they were.
     */
    public static void logout()
    {
        IMAppSettings.getInstance().setLastLoginCustomUserID("");
        IMAppSettings.getInstance().setLastLoginPassword("");
        IMAppSettings.getInstance().saveFile();
        IMPrivateMyself.getInstance().setLoginStatus(LoginStatus.None);
        IMSocket.getInstance().checkCloseSocket();
    }

    /**
     * 10-second timeout and no per-call listener, so only sListener hears the result.
     */
    public static long sendText(String text, String toCustomUserID)
    {
        return sendText(text, toCustomUserID, 10, null);
    }

    /**
     * Checks the recipient, the text and the one-second limit, then creates an unsent message,
     * saves it, adds it to the recipient's history and posts the new-message notification before
     * anything is sent. The send action then marks it sent, or reports failure. The return value
     * is the start time in seconds on every path.
     */
    public static long sendText(final String text, final String toCustomUserID,
            long timeoutInterval, final OnActionListener l)
    {
        final long actionTime = System.currentTimeMillis()/1000;
        do
        {
            // A failed check reports through commonActionFailure with IMParamJudge's last error
            // and type sendText.
            if(!IMParamJudge.isCustomUserIDLegal(toCustomUserID))
            {
                commonActionFailure(l, "sendText", actionTime);
                break;
            }

            if(!IMParamJudge.isIMTextLegal(text))
            {
                commonActionFailure(l, "sendText", actionTime);
                break;
            }

            //频率过快
            if(sLastSendTextTimeMillis!=0 && (System.currentTimeMillis()-sLastSendTextTimeMillis) < 1000)
            {
                // A send within 1000 ms of the stored time fails; the branch stores no error of
                // its own, so the listener gets whatever IMParamJudge last kept.
                commonActionFailure(l, "sendText", actionTime);
                break;
            }

            // The stored time is rounded down to the second: a send at 7,400 ms stores 7,000, so
            // another at 7,900 ms is rejected (900 < 1000) and one at 8,000 ms passes.
            sLastSendTextTimeMillis = actionTime*1000;

            // The unsent message is keyed by recipient and start second; if the manager returns
            // null the send stops with a log and no listener is called.
            final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(toCustomUserID, actionTime);

            if(userMsg == null)
            {
                DTLog.e("userMsg == null");
                break;
            }

            userMsg.setToCustomUserID(toCustomUserID);
            userMsg.setContent(text);
            userMsg.setUserMsgType(UserMsgType.Normal);
            userMsg.saveFile();

            // When there is no history, the message is already saved, but it is not sent and no
            // listener is told.
            final IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);

            do
            {
                if(history == null)
                {
                    DTLog.e("history == null");
                    break;
                }

                // The history records the unsent message by its client send time, which
                // replaceUnsentUserMsgToSent later swaps for the sent one.
                history.insertUnsentUserMsg(userMsg.getClientSendTime());
                history.saveFile();

                // The notification goes out before the network send, so views can show the pending
                // message at once.
                DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());

                IMActionSendUserMsg action = new IMActionSendUserMsg();

                action.mOnActionDoneEndListener = new OnActionDoneEndListener()
                {
                    @Override
                    public void onActionDoneEnd()
                    {
                        // The history is looked up again inside the callback instead of using the
                        // one captured above.
                        IMUserChatMsgHistory newHistory = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);
                        newHistory.replaceUnsentUserMsgToSent(action.mUserMsg);
                        newHistory.saveFile();

                        // The recipient enters recent contacts only after a successful send, and
                        // the contacts notification goes out after they are saved.
                        IMPrivateRecentContacts.getInstance().insert(toCustomUserID);
                        IMPrivateRecentContacts.getInstance().saveFile();
                        DTNotificationCenter.getInstance().postNotification(IMPrivateRecentContacts.getInstance().notificationKey());

                        // The send-status notification is posted on both success and failure so
                        // views showing this message can refresh.
                        DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                        commonActionSuccess(l, "sendText", actionTime);
                    }
                };
                action.mOnActionFailedEndListener = new OnActionFailedEndListener()
                {

                    @Override
                    public void onActionFailedEnd(String error)
                    {
                        DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                        commonActionFailure(l, "sendText", actionTime, error);
                    }
                };
                action.mUserMsg = userMsg;
                action.mTimeoutInterval = timeoutInterval;
                // mBeginTime is the same second used to key the message, which ties the action to
                // it.
                action.mBeginTime = actionTime;
                action.begin();
            }while(false);
        }while(false);

        return actionTime;
    }

    /**
     * Creates an outgoing message of the given type locally and adds it to the history, without
     * sending it or checking the rate limit. It returns the second used as the message key, or
     * that second even when creation fails.
     */
    public static long sendLocalSystemMsg(UserMsgType msgType, String content, String toCustomUserID)
    {
        long actionTime = 0;

        do
        {
            actionTime = System.currentTimeMillis()/1000;

            // Each message here gets its own second: if the stored time is 9,000 ms and now is 9
            // s, 9,000 ≥ 9,000 so the message uses second 10.
            if(sLastSendTextTimeMillis >= actionTime*1000)
            {
                actionTime = sLastSendTextTimeMillis/1000+1;
            }

            // The stored time may now be ahead of the clock; in the example, a sendText at 9,500
            // ms finds 9,500 − 10,000 < 1000 and is rejected.
            sLastSendTextTimeMillis = actionTime*1000;

            final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(toCustomUserID, actionTime);

            if(userMsg == null)
            {
                DTLog.e("userMsg == null");
                break;
            }

            userMsg.setToCustomUserID(toCustomUserID);
            userMsg.setContent(content);
            userMsg.setUserMsgType(msgType);
            userMsg.saveFile();

            final IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);

            do
            {
                if(history == null)
                {
                    DTLog.e("history == null");
                    break;
                }

                history.insertUnsentUserMsg(userMsg.getClientSendTime());
                history.saveFile();

                DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());
            }while(false);
        }while(false);

        return actionTime;
    }

    /**
     * Creates a message that looks received from toCustomUserID, saves it and adds it to that
     * contact's history as received, all without any network traffic; the return value is the
     * second used to create it.
     */
    public static long sendLocalNormalMsg(UserMsgType msgType, String content, String toCustomUserID)
    {
        long actionTime = 0;

        do
        {
            actionTime = System.currentTimeMillis()/1000;

            // The same per-second adjustment as sendLocalSystemMsg, so the creation key differs
            // from the previous local message.
            if(sLastSendTextTimeMillis >= actionTime*1000)
            {
                actionTime = sLastSendTextTimeMillis/1000+1;
            }

            sLastSendTextTimeMillis = actionTime*1000;

            final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(toCustomUserID, actionTime);

            if(userMsg == null)
            {
                DTLog.e("userMsg == null");
                break;
            }

            userMsg.setIsRecv(true);
            // The message ID is the current millisecond time times 1000, e.g. 5,000 ms gives
            // 5,000,000.
            userMsg.setMsgID(System.currentTimeMillis() * 1000);
            userMsg.setServerSendTime(System.currentTimeMillis()/1000);
            // Both send times are the current second, so the message sorts as arriving now.
            userMsg.setClientSendTime(userMsg.getServerSendTime());
            // From and to are swapped compared with an outgoing message, so the peer is the sender
            // and this user the receiver.
            userMsg.setFromCustomUserID(toCustomUserID);
            userMsg.setToCustomUserID(IMMyself.getCustomUserID());
            userMsg.setContent(content);
            userMsg.setStatus(0);

            userMsg.setUserMsgType(msgType);
            userMsg.saveFile();

            // The history is looked up by sender and filed by message ID; it is used without a
            // null check, unlike sendLocalSystemMsg.
            final IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(userMsg.getFromCustomUserID());
            history.insertRecvUserMsg(userMsg.getMsgID());
            history.saveFile();


            DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());
        }while(false);

        return actionTime;
    }


    /**
     * Returns false for an illegal recipient without touching the recorder; otherwise the audio
     * sender's own result is returned.
     */
    public static boolean startRecording(String toCustomUserID)
    {
        do
        {
            if(!IMParamJudge.isCustomUserIDLegal(toCustomUserID))
                return false;
        }while(false);

        return IMAudioSender.getInstance().startRecordingToUser(toCustomUserID);
    }

    /**
     * Ends the recording and may send it. Record and send failures go to both listeners with
     * IMParamJudge's last error, send success goes to both, and record success does nothing. If
     * the sender returns false, l gets "IMSDK Error" directly and sListener is not told. The
     * return value is the start time.
     */
    public static long stopRecording(final boolean needSend, long timeoutInterval,
                                    final OnActionListener l)
    {
        final long actionTime = System.currentTimeMillis()/1000;

        final boolean result = IMAudioSender.getInstance().stopRecording(needSend,
                timeoutInterval, new OnAudioSenderListener()
        {
            @Override
            public void onSendSuccess()
            {
                commonActionSuccess(l, "SendAudio", actionTime);
            }

            @Override
            public void onSendFailure(String error)
            {
                commonActionFailure(l, "SendAudio", actionTime);
            }

            @Override
            public void onRecordSuccess()
            {
            }

            @Override
            public void onRecordFailure(String error)
            {
                commonActionFailure(l, "SendAudio", actionTime);
            }
        }, actionTime);

        if(!result && l!=null)
            l.onFailure("IMSDK Error");
        return actionTime;
    }


    /**
     * Works like sendText but for a photo: the photo is saved first, its file ID and size become
     * JSON content, and an unsent Photo message is stored and sent. Early failures are sent to
     * both listeners with action type sendBitmap, while the send action reports with type
     * SendBitmap.
     */
    public static void sendBitmap(Bitmap bitmap, String toCustomUserID, long timeoutInterval, final OnActionProgressListener l)
    {
        final long actionTime = System.currentTimeMillis()/1000;

        do
        {
            if(!IMParamJudge.isCustomUserIDLegal(toCustomUserID))
            {
                if(l!=null)
                    l.onFailure(IMParamJudge.getLastError());
                if(sListener != null)
                    sListener.onActionFailure("sendBitmap", IMParamJudge.getLastError(), actionTime);
                break;
            }

            //频率过快
            if(sLastSendTextTimeMillis!=0 && (System.currentTimeMillis()-sLastSendTextTimeMillis) < 1000)
            {
                if(l!=null)
                    l.onFailure("发送频率太快");
                if(sListener != null)
                    sListener.onActionFailure("sendBitmap", "发送频率太快", actionTime);
                break;
            }

            // Rounded down to the whole second, like sendText, so the rate limit uses the same
            // clock.
            sLastSendTextTimeMillis = actionTime*1000;

            // The photo is saved before the message, so the file ID written into the content
            // refers to a stored image.
            final IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(bitmap);
            photo.saveFile();

            // Content is a JSON object with fileID, width and height, where width and height come
            // from the photo's bitmap.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fileID", photo.getFileID());
                jsonObject.put("width", photo.getBitmap().getWidth());
                jsonObject.put("height", photo.getBitmap().getHeight());
            } catch (JSONException e) {
                e.printStackTrace();
                DTLog.e("jsonObject.put error! jsonObject="+jsonObject+" fileID="+photo.getFileID()+" width="+photo.getBitmap().getWidth()+" height="+photo.getBitmap().getHeight());
                if(l!=null)
                    l.onFailure("IMSDK Error");

                if(sListener != null)
                    sListener.onActionFailure("sendBitmap", "IMSDK Error", actionTime);

                break;
            }

            // Here the message and history are used without the null checks sendText makes.
            final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(toCustomUserID, actionTime);
            userMsg.setToCustomUserID(toCustomUserID);
            userMsg.setContent(jsonObject.toString());
            userMsg.setUserMsgType(UserMsgType.Photo);
            userMsg.saveFile();

            final IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);

            history.insertUnsentUserMsg(userMsg.getClientSendTime());
            history.saveFile();

            DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());


            final IMActionSendUserMsg action = new IMActionSendUserMsg();

            action.mOnActionDoneEndListener = new OnActionDoneEndListener()
            {
                @Override
                public void onActionDoneEnd()
                {
                    IMUserChatMsgHistory newHistory = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);
                    newHistory.replaceUnsentUserMsgToSent(action.mUserMsg);
                    newHistory.saveFile();

                    IMPrivateRecentContacts.getInstance().insert(toCustomUserID);
                    IMPrivateRecentContacts.getInstance().saveFile();
                    DTNotificationCenter.getInstance().postNotification(IMPrivateRecentContacts.getInstance().notificationKey());

                    DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                    if(l!=null)
                        l.onSuccess();

                    if(sListener != null)
                        sListener.onActionSuccess("SendBitmap", actionTime);
                }
            };
            // Each progress step posts the send-status notification, then gives the listener
            // percentage / 100, so 45 becomes 0.45.
            action.mOnActionPartiallyDoneListener = new OnActionPartiallyDoneListener()
            {
                @Override
                public void onActionPartiallyDone(double percentage)
                {
                    DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                    if (l != null) {
                        l.onProgress(percentage/100);
                    }
                }
            };
			action.mOnActionFailedEndListener = new OnActionFailedEndListener()
			{
                @Override
                public void onActionFailedEnd(String error)
                {
                    if(l!=null)
                        l.onFailure(error);

                    if(sListener != null)
                        sListener.onActionFailure("SendBitmap", error, actionTime);
                }
            };
            action.mUserMsg = userMsg;
            // A timeout of 0 or less leaves the action's own default in place.
            if(timeoutInterval > 0)
                action.mTimeoutInterval = timeoutInterval;
            action.mBeginTime = actionTime;
            action.begin();
        }while(false);
    }


    /**
     * Sends recorded audio bytes without checking the recipient, without the rate limit and
     * without touching sLastSendTextTimeMillis. The recipient enters recent contacts before the
     * send instead of after success. Failures use the per-attempt onActionFailed listener, so l
     * may hear failure more than once, and sListener never hears of this send.
     */
    public static void sendAudio(byte[] audioBytes, String format, long duration, String toCustomUserID, long timeoutInterval, final OnActionProgressListener l)
    {
        // The audio is saved before the message so its file ID can go into the content.
        final IMAudio mAudio = IMAudiosMgr.getInstance().getAudio(audioBytes);
        mAudio.saveFile();

        JSONObject jsonObject = new JSONObject();
        // Content is a JSON object with fileID, durationInMilliSeconds and format, and an empty or
        // null format becomes AMR_NB. On a JSON error it is only logged and the message still goes
        // out with what was put so far.
        try {
            jsonObject.put("fileID", mAudio.getFileID());
            //录音时长
            jsonObject.put("durationInMilliSeconds", duration);
            //录音格式
            jsonObject.put("format", TextUtils.isEmpty(format)?"AMR_NB":format);
        } catch (JSONException e) {
            e.printStackTrace();
            DTLog.e("jsonObject.put error!"+" fileID="+mAudio.getFileID()+" durationInMilliSeconds="+duration+" format=AMR_NB");
        }

        // Whole seconds, used both as the message key and as the action's begin time.
        long mStopActionClientTime = System.currentTimeMillis()/1000;

        final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(toCustomUserID, mStopActionClientTime);

        userMsg.setToCustomUserID(toCustomUserID);
        userMsg.setContent(jsonObject.toString());
        userMsg.setUserMsgType(UserMsgType.Audio);
        userMsg.saveFile();

        final IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);

        history.insertUnsentUserMsg(userMsg.getClientSendTime());
        history.saveFile();

        DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());

        IMPrivateRecentContacts.getInstance().insert(toCustomUserID);
        IMPrivateRecentContacts.getInstance().saveFile();
        DTNotificationCenter.getInstance().postNotification(IMPrivateRecentContacts.getInstance().notificationKey());

        final IMActionSendUserMsg action = new IMActionSendUserMsg();

        action.mOnActionDoneEndListener = new OnActionDoneEndListener()
        {
            @Override
            public void onActionDoneEnd()
            {
                IMUserChatMsgHistory newHistory = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);
                newHistory.replaceUnsentUserMsgToSent(action.mUserMsg);
                newHistory.saveFile();

                DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                if(l!=null)
                    l.onSuccess();
            }
        };
        action.mOnActionPartiallyDoneListener = new OnActionPartiallyDoneListener()
        {
            @Override
            public void onActionPartiallyDone(double percentage)
            {
                DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                if (l != null) {
                    l.onProgress(percentage/100);
                }
            }
        };
        action.mOnActionFailedListener = new OnActionFailedListener()
        {
            @Override
            public void onActionFailed(String error)
            {
                DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                if(l!=null)
                    l.onFailure(error);
            }
        };
        action.mUserMsg = userMsg;

        // Unlike sendBitmap and sendCustomText, the timeout is set even when it is 0 or negative.
        action.mTimeoutInterval = timeoutInterval;

        action.mBeginTime = mStopActionClientTime;
        action.begin();
    }

    /**
     * Sends text with type CustomViewText, following the sendText steps, but reports its results
     * only to l, never to sListener. The text itself is not checked, and the message and history
     * are used without null checks.
     */
    public static long sendCustomText(final String text, final String toCustomUserID,
                                      long timeoutInterval, final OnActionListener l)
    {
        final long actionTime = System.currentTimeMillis()/1000;
        do
        {
            if(!IMParamJudge.isCustomUserIDLegal(toCustomUserID))
            {
                if(l!=null)
                    l.onFailure(IMParamJudge.getLastError());
                break;
            }

            //频率过快
            if(sLastSendTextTimeMillis!=0 && (System.currentTimeMillis()-sLastSendTextTimeMillis) < 1000)
            {
                // The rate-limit failure gives its own message here instead of IMParamJudge's last
                // error.
                if(l!=null)
                    l.onFailure("发送频率太快");
                break;
            }

            sLastSendTextTimeMillis = actionTime*1000;

            final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(toCustomUserID, actionTime);

            userMsg.setToCustomUserID(toCustomUserID);
            userMsg.setContent(text);
            userMsg.setUserMsgType(UserMsgType.CustomViewText);
            userMsg.saveFile();

            final IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);

            history.insertUnsentUserMsg(userMsg.getClientSendTime());
            history.saveFile();

            DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());

            final IMActionSendUserMsg action = new IMActionSendUserMsg();

            action.mOnActionDoneEndListener = new OnActionDoneEndListener()
            {
                @Override
                public void onActionDoneEnd()
                {
                    IMUserChatMsgHistory newHistory = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(toCustomUserID);
                    newHistory.replaceUnsentUserMsgToSent(action.mUserMsg);
                    newHistory.saveFile();

                    IMPrivateRecentContacts.getInstance().insert(toCustomUserID);
                    IMPrivateRecentContacts.getInstance().saveFile();
                    DTNotificationCenter.getInstance().postNotification(IMPrivateRecentContacts.getInstance().notificationKey());

                    DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                    if(l!=null)
                        l.onSuccess();
                }
            };
            action.mOnActionFailedEndListener = new OnActionFailedEndListener()
            {
                @Override
                public void onActionFailedEnd(String error)
                {
                    DTNotificationCenter.getInstance().postNotification(userMsg.getSendStatusChangedNotificationKey());

                    if(l!=null)
                        l.onFailure(error);
                }
            };
            action.mUserMsg = userMsg;
            // A timeout of 0 or less keeps the action default, as in sendBitmap.
            if(timeoutInterval > 0)
                action.mTimeoutInterval = timeoutInterval;
            action.mBeginTime = actionTime;
            action.begin();
        }while(false);
        return actionTime;
    }


    /**
     * Replacing the listener affects every report made after this call, including those from
     * actions already running.
     */
    public static void setListener(IMMyselfListener listener)
    {
        sListener = listener;
    }

    public static String getCustomUserID()
    {
        // Callers always get a non-null string, so length() and legality checks need no null
        // check.
        return sCustomUserID!=null?sCustomUserID:"";
    }

    public static String getAppKey()
    {
        // A null key in settings is replaced by "" and written back, so callers can call length()
        // safely; the settings are changed, not only the return value.
        if(IMAppSettings.getInstance().getAppKey() == null)
            IMAppSettings.getInstance().setAppKey("");
        return IMAppSettings.getInstance().getAppKey();
    }

    public static LoginStatus getLoginStatus()
    {
        return IMPrivateMyself.getInstance().getLoginStatus();
    }

    /**
     * Calls the per-call listener first, then sListener with the action type and start time;
     * either may be null.
     */
    protected static void commonActionSuccess(OnActionListener l, String actionType, long actionTime)
    {
        if(l != null)
            l.onSuccess();

        if(sListener != null)
            sListener.onActionSuccess(actionType, actionTime);
    }

    /**
     * Takes IMParamJudge's last error as the message, so this fits failures found by the parameter
     * checks.
     */
    protected static void commonActionFailure(OnActionListener l, String actionType, long actionTime)
    {
        commonActionFailure(l, actionType, actionTime, IMParamJudge.getLastError());
    }

    /**
     * Gives the same error to both listeners; sListener also gets the action type and start time.
     */
    protected static void commonActionFailure(OnActionListener l, String actionType, long actionTime, String error)
    {
        if(l!=null)
            l.onFailure(error);

        if(sListener!=null)
            sListener.onActionFailure(actionType, error, actionTime);
    }

    /**
     * 开启一个系统服务消息监听
     */
    public static void setOnReceivedSystemMessageListener(OnReceivedSystemMessageListener l)
    {
        // A contains check (by equals) keeps a listener from being added twice, so it is called
        // once per message.
        if (!sOReceivedSystemMessageListeners.contains(l))
            sOReceivedSystemMessageListeners.add(l);

    }

    /**
     * 移除一个系统服务消息监听
     */
    public static void removeReceivedSystemMessageListener(OnReceivedSystemMessageListener l)
    {
        // Removing a listener not in the list does nothing.
        if (sOReceivedSystemMessageListeners.contains(l))
            sOReceivedSystemMessageListeners.remove(l);
    }

    /**
     * 开启一个普通消息监听
     */
    public static void setOnReceivedMessageListener(OnReceivedMessageListener l)
    {
        if (!sOnReceivedMessageListeners.contains(l))
            sOnReceivedMessageListeners.add(l);
    }

    /**
     * 移除一个普通消息监听
     */
    public static void removeReceivedMessageListener(OnReceivedMessageListener l)
    {
        if (sOnReceivedMessageListeners.contains(l))
            sOnReceivedMessageListeners.remove(l);
    }

    @Deprecated
    public static void setOnReceiveTextListener(OnReceiveTextListener l)
    {
        // Replaces any earlier text listener; null stops the deprecated text and system-text
        // calls.
        sOnReceiveTextListener = l;
    }

    @Deprecated
    public static void setOnReceiveBitmapListener(OnReceiveBitmapListener l)
    {
        sOnReceiveBitmapListener = l;
    }

    public static void setOnConnectionChangedListener(OnConnectionChangedListener l)
    {
        // Gets onDisconnected(false) when reconnecting and onDisconnected(true) on a login
        // conflict.
        sOnConnectionChangedListener = l;
    }

    public static OnConnectionChangedListener getOnConnectionChangedListener()
    {
        return sOnConnectionChangedListener;
    }

    private static void clearListenersAndPerformRequests()
    {
        // Removes every observer on the login-result keys, including those added by the deprecated
        // init, so observers from an earlier attempt cannot answer for the next one.
        DTNotificationCenter.getInstance().removeObservers("IMActionLogin_done");
        DTNotificationCenter.getInstance().removeObservers("IMActionUserLogin_failed");
        DTNotificationCenter.getInstance().removeObservers("IMActionLogin_failed");
    }

    public static long getLastSendTextTimeMillis()
    {
        // The value is whole seconds times 1000, and the local-message methods can push it ahead
        // of the clock.
        return sLastSendTextTimeMillis;
    }

    private static void tryAutoLogin()
    {
        DTLog.d("tryAutoLogin");

        do
        {
            if(!IMAppSettings.getInstance().isAutoLogin())
                break;

            if(IMUsersMgr.getInstance().getMySelfUID() == 0)
            {
                DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                break;
            }
            // Only the None and AutoLogining statuses pass this check; any other status logs and
            // stops.
            if((IMPrivateMyself.getInstance().getLoginStatus()!=LoginStatus.None
                    && IMPrivateMyself.getInstance().getLoginStatus()!=LoginStatus.AutoLogining))
            {
                DTLog.e("IMPrivateMyself.getInstance().getLoginStatus() != LoginStatus.None && IMPrivateMyself.getInstance().getLoginStatus() != LoginStatus.AutoLogining");
                break;
            }
            if(getPassword() == null || getPassword().length() == 0)
            {
                DTLog.e("IMPrivateMyself.getInstance().getPassword() == null || IMPrivateMyself.getInstance().getPassword().length() == 0");
                break;
            }
        }while(false);
    }

    /**
     * Called by the socket observer. When the user is Logined and the socket is not Connected, the
     * status moves to Reconnecting; the IMLoginStatusUpdated observer reports that status to
     * listeners as a disconnect without conflict.
     */
    private static void tryReconnect()
    {
        DTLog.d("tryReconnect");

        do
        {
            // With no local user UID there is no one to reconnect, so the status is left as it is.
            if(IMUsersMgr.getInstance().getMySelfUID() == 0)
            {
                DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                break;
            }

            if(IMPrivateMyself.getInstance().getLoginStatus() == LoginStatus.Logined)
            {
                if(IMSocket.getInstance().getStatus() == DTSocketStatus.Connected)
                {
                    DTLog.e("IMSocket.getInstance().getStatus() == DTSocketStatus.Connected");
                    break;
                }

                IMPrivateMyself.getInstance().setLoginStatus(LoginStatus.Reconnecting);
            }

            if(IMPrivateMyself.getInstance().getLoginStatus() != LoginStatus.Reconnecting)
            {
                DTLog.e("IMPrivateMyself.getInstance().getLoginStatus() != LoginStatus.Reconnecting");
                break;
            }
        }while(false);
    }


    /**
     * Runs once when the class loads, so these observers are in place before any init or login
     * call. Each one first checks its notification data and logs and drops data of the wrong type.
     */
    static
    {
        // A Reconnecting status is reported as onDisconnected(false) to the connection listener
        // and sListener. The login-status listener then gets the old status from the data and the
        // current one, but only when the data is a LoginStatus.
        DTNotificationCenter.getInstance().addObserver("IMLoginStatusUpdated", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                    if(IMPrivateMyself.getInstance().getLoginStatus() == LoginStatus.Reconnecting)
                    {
                        if(sOnConnectionChangedListener != null)
                        {
                            sOnConnectionChangedListener.onDisconnected(false);
                        }
                        if(sListener != null)
                        {
                            sListener.onDisconnected(false);
                        }
                    }

                    if(sLoginStatusChangedListener != null)
                    {
                        do
                        {
                            if(!(data instanceof LoginStatus))
                            {
                                DTLog.e("!(data instanceof LoginStatus)");
                                break;
                            }

                            LoginStatus oldLoginStatus = (LoginStatus)data;
                            sLoginStatusChangedListener.onLoginStatusChanged(oldLoginStatus, IMMyself2.getLoginStatus());
                        }while(false);
                    }

            }
        });

        // A text reaches listeners only when it is received, of Normal type, the user is Logined,
        // the local UID is non-zero and the message's toUID equals it. The deprecated listener,
        // sListener and then each list listener are called, and the list listeners also get the
        // message ID as a string.
        DTNotificationCenter.getInstance().addObserver("IMReceiveText", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                do
                {
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }

                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(!userMsg.isIsRecv())
                    {
                        DTLog.e("!userMsg.mIsRecv");
                        break;
                    }

                    if(userMsg.getUserMsgType() != UserMsgType.Normal)
                    {
                        DTLog.w("userMsg.mUserMsgType != UserMsgType.Normal");
                        break;
                    }

                    // Text arriving while not Logined, for example while Reconnecting, is dropped
                    // without a log.
                    if(getLoginStatus() != LoginStatus.Logined)
                        break;

                    if(IMUsersMgr.getInstance().getMySelfUID() == 0)
                    {
                        DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                        break;
                    }

                    if(userMsg.getToUID() == 0)
                    {
                        DTLog.e("userMsg.getToUID() == 0");
                        break;
                    }
                    // Messages sent to another local UID are logged and dropped, which keeps one
                    // user's messages away from the next after a switch.
                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() , "
                                    +"userMsg.getToUID()=" + userMsg.getToUID()
                                    +"IMUsersMgr.getInstance().getMySelfUID()="+IMUsersMgr.getInstance().getMySelfUID());
                        break;
                    }
                    if(sOnReceiveTextListener != null)
                    {
                        sOnReceiveTextListener.onReceiveText(userMsg.getContent(), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                    }

                    if(sListener != null)
                    {
                        sListener.onReceiveText(userMsg.getContent(), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                    }

                    //添加新的接口
                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedText(String.valueOf(userMsg.getMsgID()), userMsg.getContent(), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }


                }while(false);
            }
        });

        // System messages need only a Logined status and a non-zero local UID; there is no
        // recipient check, since IMSystemMessage is handled without a recipient UID.
        DTNotificationCenter.getInstance().addObserver("IMReceiveSystemText", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                do
                {
                    if(!(data instanceof IMSystemMessage))
                    {
                        DTLog.e("!(data instanceof IMSystemMessage)");
                        break;
                    }

                    IMSystemMessage systemMessage = (IMSystemMessage)data;

                    if(getLoginStatus() != LoginStatus.Logined)
                        break;

                    if(IMUsersMgr.getInstance().getMySelfUID() == 0)
                    {
                        DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                        break;
                    }
                    if(sOnReceiveTextListener != null)
                    {
                        DTLog.d("onReceiveText");
                        sOnReceiveTextListener.onReceiveSystemText(systemMessage.mContent, systemMessage.mServerSendTime);
                    }

                    if(sListener != null)
                    {
                        DTLog.d("sListener onReceiveText");
                        sListener.onReceiveSystemText(systemMessage.mContent, systemMessage.mServerSendTime);
                    }

                    if (sOReceivedSystemMessageListeners.size() > 0) {
                        for (OnReceivedSystemMessageListener l: sOReceivedSystemMessageListeners) {
                            l.onReceivedSystemText(systemMessage.mContent, systemMessage.mServerSendTime);
                        }
                    }


                }while(false);
            }
        });


        // Acts only while Logined or AutoLogining. It clears the saved ID so the next init does
        // not auto-login, sets the status to None, reconnects the socket and reports
        // onDisconnected(true); the saved password is kept.
        DTNotificationCenter.getInstance().addObserver("LoginConflict", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if(IMPrivateMyself.getInstance().isLogined() || IMPrivateMyself.getInstance().getLoginStatus() == LoginStatus.AutoLogining)
                {
                    IMAppSettings.getInstance().setLastLoginCustomUserID("");
                    IMAppSettings.getInstance().saveFile();
                    IMPrivateMyself.getInstance().setLoginStatus(LoginStatus.None);

                    IMSocket.getInstance().reconnect();

                    if(sOnConnectionChangedListener != null){
                        sOnConnectionChangedListener.onDisconnected(true);
                    }
                    if(sListener != null){
                        sListener.onDisconnected(true);
                    }
                }
            }
        });

        // Passes the end of a record-then-send audio to sListener with action type
        // StopRecordingThenSendAudio and the message's client send time; data off the UI thread or
        // of a non-Audio type is dropped.
        DTNotificationCenter.getInstance().addObserver("StopRecordingThenSendAudio", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                do
                {
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }

                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(userMsg.getUserMsgType() != UserMsgType.Audio)
                    {
                        DTLog.e("userMsg.mUserMsgType != UserMsgType.Audio");
                        break;
                    }

                    if(!DTAppEnv.isUIThread())
                    {
                        DTLog.e("!DTAppEnv.isUIThread()");
                        break;
                    }

                    if(sListener != null)
                        sListener.onActionSuccess("StopRecordingThenSendAudio", userMsg.getClientSendTime());
                }while(false);
            }
        });

        // The failure report to sListener has an empty error string, since the notification
        // carries only the message.
        DTNotificationCenter.getInstance().addObserver("StopRecordingThenSendAudioFailed", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                do
                {
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }

                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(userMsg.getUserMsgType() != UserMsgType.Audio)
                    {
                        DTLog.e("userMsg.mUserMsgType != UserMsgType.Audio");
                        break;
                    }

                    if(!DTAppEnv.isUIThread())
                    {
                        DTLog.e("!DTAppEnv.isUIThread()");
                        break;
                    }

                    if(sListener != null)
                        sListener.onActionFailure("StopRecordingThenSendAudio", "", userMsg.getClientSendTime());
                }while(false);
            }
        });


        // The photo message header passes the same checks as received text, with type Photo; all
        // three kinds of listener get the message ID, sender and server time, without the image
        // itself.
        DTNotificationCenter.getInstance().addObserver("IMReceiveBitmapMessage", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                do
                {
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }
                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(!userMsg.isIsRecv())
                    {
                        DTLog.e("!userMsg.mIsRecv");
                        break;
                    }

                    if(userMsg.getUserMsgType() != UserMsgType.Photo)
                    {
                        DTLog.e("userMsg.mUserMsgType != UserMsgType.Photo");
                        break;
                    }

                    if(getLoginStatus() != LoginStatus.Logined)
                        break;

                    if(IMUsersMgr.getInstance().getMySelfUID() == 0)
                    {
                        DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                        break;
                    }

                    if(userMsg.getToUID() == 0)
                    {
                        DTLog.e("userMsg.getToUID() == 0");
                        break;
                    }
                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() ,"
                                        +"userMsg.getToUID()=" + userMsg.getToUID());
                        break;
                    }

                    if (sOnReceiveBitmapListener != null)
                    {
                        sOnReceiveBitmapListener.onReceiveBitmapMessage(String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                    }

                    if (sListener != null)
                    {
                        sListener.onReceiveBitmapMessage(String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                    }

                    //添加新的接口
                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedBitmap(String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }
                }while(false);
            }
        });

        // Download progress for a received photo, with the same checks as the photo header.
        DTNotificationCenter.getInstance().addObserver("IMReceiveBitmapProgress", new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                do
                {
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }
                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(!userMsg.isIsRecv())
                    {
                        DTLog.e("!userMsg.mIsRecv");
                        break;
                    }

                    if(userMsg.getUserMsgType() != UserMsgType.Photo)
                    {
                        DTLog.e("userMsg.mUserMsgType != UserMsgType.Photo");
                        break;
                    }

                    if(getLoginStatus() != LoginStatus.Logined)
                        break;

                    if(IMUsersMgr.getInstance().getMySelfUID() == 0)
                    {
                        DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                        break;
                    }

                    if(userMsg.getToUID() == 0)
                    {
                        DTLog.e("userMsg.getToUID() == 0");
                        break;
                    }
                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() , "
                                +"userMsg.getToUID()=" + userMsg.getToUID());
                        break;
                    }

                    if(userMsg.getExtraData() == null){
                        DTLog.e("userMsg.mExtraData == null");
                        break;
                    }

                    // Progress stays 0 when the extra data has no progress key or it cannot be
                    // read as a double, so listeners still get a call.
                    double progress = 0;
                    try {
                        if (userMsg.getExtraData().has("progress")) {
                            progress = userMsg.getExtraData().getDouble("progress");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(sOnReceiveBitmapListener != null)
                    {
                        sOnReceiveBitmapListener.onReceiveBitmapProgress(progress, String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                    }
                    if (sListener != null) {
                        sListener.onReceiveBitmapProgress(progress, String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                    }

                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedBitmapProgress(progress, String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }
                }while(false);
            }
        });

        // The finished photo download needs the same checks, a legal file ID and a bitmap that
        // loads from the image manager. The deprecated listener and sListener get the Bitmap,
        // while the list listeners get the photo's URI instead.
        DTNotificationCenter.getInstance().addObserver("IMReceiveBitmap", new Observer() {
            @Override
            public void update(Observable observable, Object data)
            {
                do
                {
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }
                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(!userMsg.isIsRecv())
                    {
                        DTLog.e("!userMsg.mIsRecv");
                        break;
                    }

                    if(userMsg.getUserMsgType() != UserMsgType.Photo)
                    {
                        DTLog.e("userMsg.mUserMsgType != UserMsgType.Photo");
                        break;
                    }

                    if(getLoginStatus() != LoginStatus.Logined)
                        break;

                    if(IMUsersMgr.getInstance().getMySelfUID() == 0)
                    {
                        DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                        break;
                    }
                    if(userMsg.getToUID() == 0)
                    {
                        DTLog.e("userMsg.getToUID() == 0");
                        break;
                    }
                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() , "
                                        +"userMsg.getToUID()=" + userMsg.getToUID());
                        break;
                    }

                    String fileID = userMsg.getFileID();
                    if(!IMParamJudge.isFileIDLegal(fileID))
                    {
                        DTLog.e("!IMParamJudge.isFileIDLegal(fileID)");
                        break;
                    }

                    IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(fileID);
                    // A photo whose bitmap is missing is logged and not reported to any listener.
                    if(photo.getBitmap() == null)
                    {
                        DTLog.e("photo.getBitmap() == null");
                        break;
                    }

                    if(sOnReceiveBitmapListener != null)
                    {
                        //原接口
                        sOnReceiveBitmapListener.onReceiveBitmap(photo.getBitmap(), String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(),
                                userMsg.getServerSendTime());
                    }
                    if(sListener != null)
                    {
                        sListener.onReceiveBitmap(photo.getBitmap(), String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(),
                                userMsg.getServerSendTime());
                    }

                    //新接口
                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedBitmapFinish(photo.getUri(), String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }
                }while(false);
            }
        });

        //接受语音的通知
        DTNotificationCenter.getInstance().addObserver("IMReceiveAudioMessage", new Observer(){

            // Audio notifications check only that toUID equals the local UID; unlike the text and
            // photo handlers they test neither login status nor message type, and only the list
            // listeners are called.
            @Override
            public void update(Observable observable, Object data)
            {
                do{
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }
                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() ,"
                                +"userMsg.getToUID()=" + userMsg.getToUID());
                        break;
                    }

                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedAudio(String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }

                }while(false);
            }
        });

        //接受语音下载进度的通知
        DTNotificationCenter.getInstance().addObserver("IMReceiveAudioProgress", new Observer(){

            // Audio download progress follows the same rule as photo progress: 0 when the progress
            // key is missing or unreadable.
            @Override
            public void update(Observable observable, Object data)
            {
                do{
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }
                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() , "
                                +"userMsg.getToUID()=" + userMsg.getToUID());
                        break;
                    }

                    if(userMsg.getExtraData() == null){
                        DTLog.e("userMsg.mExtraData == null");
                        break;
                    }

                    // The value is passed on as stored; unlike send progress it is not divided by
                    // 100.
                    double progress = 0;
                    try {
                        if (userMsg.getExtraData().has("progress")) {
                            progress = userMsg.getExtraData().getDouble("progress");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedAudioProgress(progress, String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }

                }while(false);
            }
        });

        //接受语音下载完成的通知
        DTNotificationCenter.getInstance().addObserver("IMReceiveAudio", new Observer() {

            // The finished audio needs a legal file ID; the list listeners get the audio's URI
            // from the audio manager, not its bytes.
            @Override
            public void update(Observable observable, Object data)
            {
                do{
                    if(!(data instanceof IMUserMsg))
                    {
                        DTLog.e("!(data instanceof IMUserMsg)");
                        break;
                    }
                    IMUserMsg userMsg = (IMUserMsg)data;

                    if(userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                    {
                        DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID() , "
                                +"userMsg.getToUID()=" + userMsg.getToUID());
                        break;
                    }

                    String fileID = userMsg.getFileID();
                    if(!IMParamJudge.isFileIDLegal(fileID))
                    {
                        DTLog.e("!IMParamJudge.isFileIDLegal(fileID)");
                        break;
                    }

                    IMAudio mAudio = IMAudiosMgr.getInstance().getAudio(fileID);

                    if (sOnReceivedMessageListeners.size() > 0) {
                        for (OnReceivedMessageListener l: sOnReceivedMessageListeners) {
                            l.onReceivedAudioFinish(mAudio.getUri(), String.valueOf(userMsg.getMsgID()), userMsg.getFromCustomUserID(), userMsg.getServerSendTime());
                        }
                    }

                }while(false);
            }



        });

    }

    /**
     * Replaces any earlier listener; null stops the old/new status calls, while disconnect reports
     * still reach their listeners.
     */
    public static void setOnLoginStatusChangedListener(OnLoginStatusChangedListener l)
    {
        sLoginStatusChangedListener = l;
    }
}
