/*
 * Sends custom-type text messages to a single user and passes received custom messages to
 * registered listeners, all through static state. A static initializer subscribes to the
 * "IMReceiveCustomMessage" notification. It filters each incoming IMUserMsg, then hands the
 * content, sender ID and server time to every listener in the shared list. The main sendText path
 * first validates its arguments. It then builds and saves an unsent message and its entry in that
 * user's custom history, and starts an IMActionSendUserMsg whose completion marks the entry as
 * sent. The isMerge overloads and the tips and local helpers forward to IMMyself2 instead.
 */
package imsdk.data.custommessage;

import am.imsdk.a2.IMMyself2;
import am.imsdk.action.IMAction;
import am.imsdk.action.ammsgs.IMActionSendUserMsg;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amim.IMUserMsgsMgr;
import am.imsdk.model.im.IMUserCustomMsgHistory;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import imsdk.data.IMMyself;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class IMMyselfCustomMessage 
{
	/**
	 * Shared listener list, read by the observer for every accepted message; it is assigned at the
	 * end of the static initializer, after the observer has been registered.
	 */
	private static List<OnReceiveCustomMessageListener> sReceiveCustomMessageListeners = null;
	/**
	 * Millisecond timestamp used by the send rate check; while it is zero the check is skipped.
	 */
	private static long sLastSendCustomMessageTime = 0;
	
	static {
		DTNotificationCenter.getInstance().addObserver("IMReceiveCustomMessage", 
                new Observer() {
	
			@Override
			public void update(Observable observable, Object data) 
			{
			    // Incoming messages pass a chain of checks; the first one that fails logs and
			    // returns, so listeners see only fully matching messages.
			    if (! (data instanceof IMUserMsg))
                {
                    DTLog.e("!(data instanceof IMUserMsg)");
                    return;
                }
                
                IMUserMsg userMsg = (IMUserMsg)data;
			    
		        if (! userMsg.isIsRecv())
                {
                    DTLog.e("!userMsg.mIsRecv");
                    return;
                }
		        
                // Both Custom and CustomViewText types are accepted; any other type is logged and
                // dropped.
                if (userMsg.getUserMsgType() != IMUserMsg.UserMsgType.Custom 
                        && userMsg.getUserMsgType() != IMUserMsg.UserMsgType.CustomViewText)
                {
                    DTLog.e("userMsg.mUserMsgType != UserMsgType.Custom,userMsg.mUserMsgType=" + userMsg.getUserMsgType());
                    return;
                }
                
                // Messages that arrive while not logged in are dropped silently, without the error
                // log the other checks write.
                if (IMMyself.getLoginStatus() != IMMyself.LoginStatus.Logined) {
                    return;
                }
                
                if (IMUsersMgr.getInstance().getMySelfUID() == 0)
                {
                    DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
                    return;
                }
                
                if (userMsg.getToUID() == 0)
                {
                    DTLog.e("userMsg.getToUID() == 0");
                    return;
                }
                
                // Delivery only to the logged-in user: a message with toUID 5 while my UID is 7 is
                // logged and discarded.
                if (userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID())
                {
                    DTLog.e("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID()," +
                            "userMsg.getToUID()=" + userMsg.getToUID());
                    return;
                }
                
                if (sReceiveCustomMessageListeners.size() > 0)
                {
                    // Each listener gets the same arguments, in the order the listeners were
                    // added.
                    for (OnReceiveCustomMessageListener l : sReceiveCustomMessageListeners)
                    {
                        l.onReceiveCustomMessage(userMsg.getContent(), 
                                userMsg.getFromCustomUserID(), 
                                userMsg.getServerSendTime());
                    }
                }
			}
		});	
		
		sReceiveCustomMessageListeners = new ArrayList<OnReceiveCustomMessageListener>();
	}
	
    /**
     * 接受自定义消息回调,可用于接收好友或群分组用户聊天的其他自定义信息
     */
	public interface OnReceiveCustomMessageListener
    {
		/**
		 * @param customMessage 自定义消息内容
		 * @param fromCustomUserID 好友用户或群成员的自定义用户ID
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceiveCustomMessage(String customMessage, String fromCustomUserID, long serverSendTime);
    }
    
    /**
     * 添加接收自定义消息的监听器
     */
    public static void setOnReceiveCustomMessageListener(OnReceiveCustomMessageListener l)
    {
        // Adds rather than replaces, despite the name; a listener already in the list (by equals)
        // is not added again, so it is called once per message.
        if (! sReceiveCustomMessageListeners.contains(l))
        {
            sReceiveCustomMessageListeners.add(l);
        }
    }
    
    /**
     * 移除接收自定义消息的监听器
     */
    public static void removeReceiveCustomMessageListener(OnReceiveCustomMessageListener l)
    {
        // Removing a listener that was never added changes nothing.
        if (sReceiveCustomMessageListeners.contains(l))
        {
            sReceiveCustomMessageListeners.remove(l);
        }
    }
    
    /**
     * 自定义信息聊天发送
     * @param isMerge 是否允许合并
     * @param customMessage 自定义信息
     * @param toCustomUserID 好友的自定义用户ID
     * @return 消息的客户端时间
     */
    public static long sendText(boolean isMerge, 
            String customMessage, String toCustomUserID) 
    {
        // With merging, the send goes through IMMyself2 with timeout 0 and no callback; otherwise
        // it takes the local send path below, which returns the action time in seconds.
        return isMerge ?
                IMMyself2.sendCustomText(customMessage, toCustomUserID, 0l, null) :
                    sendText(customMessage, toCustomUserID);
    }
    
    /**
     * 自定义信息聊天发送
     * @param isMerge 是否允许合并
     * @param customMessage 自定义信息
     * @param toCustomUserID 好友的自定义用户ID
     * @param timeoutInterval 操作超时时间
     * @param l 操作回调接口
     */
    public static long sendText(boolean isMerge, 
            String customMessage, String toCustomUserID,
            long timeoutInterval, IMMyself.OnActionListener l)
    {
        // Same split as above, but the timeout and callback are passed to whichever path is
        // chosen.
        return isMerge ?
                IMMyself2.sendCustomText(customMessage, toCustomUserID, timeoutInterval, l) :
                    sendText(customMessage, toCustomUserID, timeoutInterval, l);
    }
    
    /**
     * 发送即时提示文本
     */
    public static long sendTipsText(String content, String toCustomUserID)
    {
        // Differs from sendSystemTipsText only in the message type handed to IMMyself2:
        // IMSDKNotice here, System there.
        return IMMyself2.sendLocalSystemMsg(
                am.imsdk.model.amim.IMUserMsg.UserMsgType.IMSDKNotice, content, toCustomUserID);
    }
    
    /**
     * 发送系统即时提示文本
     */
    public static long sendSystemTipsText(String content, String toCustomUserID)
    {
        return IMMyself2.sendLocalSystemMsg(
                am.imsdk.model.amim.IMUserMsg.UserMsgType.System, content, toCustomUserID);
    }
    
    /**
     * 发送本地的普通文本信息
     * @param content 文本内容
     * @param toCustomUserID 接受信息的自定义用户ID
     */
    public static long sendLocalText(String content, String toCustomUserID)
    {
        return IMMyself2.sendLocalNormalMsg(
                am.imsdk.model.amim.IMUserMsg.UserMsgType.Normal, content, toCustomUserID);
    }
    
	/**
	 * @param customMessage 要发送的自定义信息
	 * @param toCustomUserID 接收该消息的好友用户ID
	 * @see #sendText(String, String, long, IMMyself.OnActionListener)
	 * @return 消息的客户端时间
	 */
	public static long sendText(String customMessage, 
	        String toCustomUserID) 
	{
		// A zero timeout keeps the action's default, because only positive values are applied.
		return sendText(customMessage, toCustomUserID, 0, null);
	}

    /**
     * 发送自定义消息
     * @param customMessage 要发送的自定义信息
     * @param toCustomUserID 接收该消息的好友用户ID
     * @param timeoutInterval 超时时间，不大于0时使用默认时间
     * @param l 成功或者失败回调
     * @return 消息的客户端时间
     */
    public static long sendText(String customMessage, 
            String toCustomUserID, long timeoutInterval, final IMMyself.OnActionListener l)
    {
        // Action time in whole seconds. It is returned even when a check fails, and it is used
        // both for the unsent-message lookup and as the action's begin time.
        final long actionTime = System.currentTimeMillis() / 1000;
        
        // The do/while(false) lets each failed check break straight to the return after telling l,
        // if l is present.
        do 
        {
            if (! IMParamJudge.isCustomUserIDLegal(toCustomUserID))
            {
                if (l != null)
                {
                    l.onFailure(IMParamJudge.getLastError());
                }
                break;
            }
            
            if (! IMParamJudge.isIMTextLegal(customMessage))
            {
                if (l != null)
                {
                    l.onFailure(IMParamJudge.getLastError());
                }
                break;
            }

            // Rate limit: 400 ms since the stored send time gives 400 < 1000, so the call fails
            // with "操作太频繁" before any message is built.
            if (sLastSendCustomMessageTime != 0)
            {
                long timeInterval = System.currentTimeMillis() - sLastSendCustomMessageTime;

                if (timeInterval < 1000)
                {
                    // 发送消息频率太快
                    if (l != null)
                    {
                        l.onFailure("操作太频繁");
                    }
                    break;
                }
            }
            
            // The message and its history entry are saved to file before the network action
            // starts, so the unsent entry persists even if the send later fails.
            final IMUserMsg userMsg = IMUserMsgsMgr.getInstance().
                    getUnsentUserMsg(toCustomUserID, actionTime);
            
            userMsg.setToCustomUserID(toCustomUserID);
            userMsg.setContent(customMessage);
            userMsg.setUserMsgType(am.imsdk.model.amim.IMUserMsg.UserMsgType.Custom);
            userMsg.saveFile();
            
            // 维护消息列表
            final IMUserCustomMsgHistory history = IMUserMsgHistoriesMgr.
                    getInstance().getUserCustomMsgHistory(toCustomUserID);
            
            // 插入该未发消息
            history.insertUnsentUserMsg(userMsg.getClientSendTime());
            history.saveFile();
            
            final IMActionSendUserMsg action = new IMActionSendUserMsg();
            action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
                
                @Override
                public void onActionDoneEnd() 
                {
                    // 维护消息发送状态
                    IMUserCustomMsgHistory newHistory = IMUserMsgHistoriesMgr.
                            getInstance().getUserCustomMsgHistory(toCustomUserID);
                    
                    // The history is fetched again by user ID at completion instead of reusing the
                    // earlier reference; the entry is marked sent and saved before onSuccess is
                    // called.
                    newHistory.replaceUnsentUserMsgToSent(action.mUserMsg);
                    newHistory.saveFile();
                    
                    if (l != null)
                    {
                        l.onSuccess();
                    }
                }
            };
            action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {
                
                @Override
                public void onActionFailedEnd(String errStr) 
                {
                    // On failure the history entry stays unsent; only l is told, with the action's
                    // error string.
                    if (l != null)
                    {
                        l.onFailure(errStr);
                    }
                }
            };
            action.mUserMsg = userMsg;
            
            // Non-positive timeouts leave the action's own default in place.
            if (timeoutInterval > 0)
            {
                action.mTimeoutInterval = timeoutInterval;
            }
            
            action.mBeginTime = actionTime;
            action.begin();
        } 
        while (false);
        
        return actionTime;
    }
}
