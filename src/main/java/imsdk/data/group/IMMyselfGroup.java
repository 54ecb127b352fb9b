package imsdk.data.group;

import am.imsdk.a2.IMMyselfGroup2;

import android.graphics.Bitmap;
import android.net.Uri;

import imsdk.data.IMMyself;

import java.util.ArrayList;

/**
 * Static facade over IMMyselfGroup2. Every method forwards its arguments unchanged, so validation,
 * listener storage and return values are defined there.
 */
public final class IMMyselfGroup 
{
	// ========================================================
	// 	Listeners 事件监听器
	// ========================================================
    /**
     * 群组的相关事件回调
     */
    public interface OnGroupEventsListener
    {
        /**
         * SDK完成了初始化
         */
        public void onInitialized();
        
        /**
         * 被加入到群组中
         * @param groupID
         * @param serverSendTime 被添加进群组的时间
         */
        public void onAddedToGroup(String groupID, long serverSendTime);
        
        /**
         * 被从群组中移除,主动退出群组或被踢出群
         * @param groupID 从哪个群组中被移除(主动退出群组)
         * @param customUserID 执行移除操作的用户customID,若为空则表示是移除(主动退出群组)该用户
         * @param serverSendTime 被从群组中移除的时间
         */
        public void onRemovedFromGroup(String groupID, String customUserID, long serverSendTime);

        /**
         * 群成员变更
         * @param customUserID 群成员的CUID列表
         * @param groupID 变更的群组
         * @param serverSendTime 变更的时间
         */
        public void onGroupMemberUpdated(ArrayList<String> customUserID,
                                         String groupID,
                                         long serverSendTime);

        /**
         * 群组被某个用户删除
         * @param groupID 被删除的群组
         * @param deletor 删除该群组的用户customUserID
         * @param serverSendTime 被删除的时间
         */
        public void onGroupDeletedByUser(String groupID, String deletor, long serverSendTime);

        /**
         * 群组名字变更
         * @param groupID 修改的群组
         * @param newName 新的群组名
         * @param serverSendTime 修改的时间
         */
        public void onGroupNameUpdated(String groupID, String newName, long serverSendTime);
        
        /**
         * 自定义群组信息更新
         * @param groupID 修改的群组
         * @param newInfo 自定义群组信息
         * @param serverSendTime 更新的时间
         */
        public void onCustomGroupInfoUpdated(String groupID, String newInfo, long serverSendTime);
    }
    
	/**
	 * 根据每个群组的操作反馈，通过该回调可以了解到相关群组是否操作成功了
	 */
	public interface OnGroupActionsListener
    {
	    /**
	     * 群组操作成功
	     * @param groupID 本次操作的群ID
	     * @param serverTime 服务器相应时间
	     */
		public void onActionSuccess(String groupID, long serverTime);
		
		/**
		 * 群组操作失败
		 * @param groupID 本次操作的群ID
		 * @param error 错误信息
		 * @param serverTime 服务器相应时间
		 */
		public void onActionFailure(String groupID, String error, long serverTime);
    }
	
	/**
	 * 接收到的群聊消息
	 */
	public interface OnReceivedGroupMessageListener
	{
		/**
		 * 接收到的群聊文字消息
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 * @param text 消息内容
		 * @param customName 群成员名称
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceivedText(String fromCustomUserID,
				String toGroupID,
				String text, 
				String customName, 
				long serverSendTime);

		/**
		 * 群组里有人开始说话
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceivedAudio(String fromCustomUserID,
                                    String toGroupID,
                                    long serverSendTime);
		
		/**
		 * 接受收到的语音进度
		 * @param progress 语音缓冲进度
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceivedAudioProgress(double progress,
                                            String fromCustomUserID,
                                            String toGroupID,
                                            long serverSendTime);

		/**
		 * 语音接受完毕
		 * @param audioFileUri 语音文件的本地路径
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceivedAudioFinish(Uri audioFileUri,
                                          String fromCustomUserID,
                                          String toGroupID,
                                          long serverSendTime);

		/**
		 * 群组里有人开始发送图片
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceivedBitmap(String fromCustomUserID,
                                     String toGroupID,
                                     String fileID,
                                     long serverSendTime);
		
		/**
		 * 接收图片进度
		 * @param progress 图片接收进度
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 */
		public void onReceivedBitmapProgress(double progress,
                                             String fromCustomUserID,
                                             String toGroupID,
                                             String fileID,
                                             long serverSendTime);

		/**
		 * 图片接收完毕
		 * @param bitmapFileUri 图像本地路径
		 * @param fromCustomUserID 发言者ID
		 * @param toGroupID 接收的群ID
		 * @param serverSendTime 服务器的发送该消息的时间
		 */
		public void onReceivedBitmapFinish(Uri bitmapFileUri,
                                           String fromCustomUserID,
                                           String toGroupID,
                                           String fileID,
                                           long serverSendTime);
    }
	
	/**
	 * 旧版群组消息回调
	 */
	@Deprecated
	public interface OnGroupMessageListener
	{
		/**
		 * The parameters of this deprecated callback come content first, then group, then sender.
		 * This is the reverse of OnReceivedGroupMessageListener, which puts the sender first.
		 */
		public void onReceiveText(String text,
				String toGroupID,
				String fromCustomUserID,
				long serverSendTime);

		public void onReceiveCustomMessage(String customMessage,
				String toGroupID,
				String fromCustomUserID,
				long serverSendTime);

		public void onReceiveBitmapMessage(String fileID,
				String toGroupID,
				String fromCustomUserID,
				long serverSendTime);

		public void onReceiveBitmapProgress(double progress,
				String toGroupID,
				String fromCustomUserID,
				long serverSendTime);

		/**
		 * Hands over a decoded Bitmap directly, where the newer interface passes a local file Uri.
		 */
		public void onReceiveBitmap(Bitmap bitmap,
				String toGroupID,
				String fromCustomUserID,
				long serverSendTime);
	}
	
	// ========================================================
	// 	Listener setters 监听器设置
	// ========================================================
    public static boolean isInitialized()
    {
        return IMMyselfGroup2.isInitialized();
    }

    /**
	 * 设置群组初始化完成回调
	 */
    public static void setOnInitializedListener(IMMyself.OnInitializedListener l)
    {
        IMMyselfGroup2.setOnInitializedListener(l);
    }
	
	/**
	 * 设置群组事件回调
	 */
	public static void setOnGroupEventsListener(OnGroupEventsListener l)
    {
        // Events, actions and the deprecated message listener have only setters here. Only the
        // received-message listener has a matching remove.
        IMMyselfGroup2.setOnGroupEventsListener(l);
    }
	
	public static void setOnGroupActionsListener(OnGroupActionsListener l)
    {
	    IMMyselfGroup2.setOnGroupActionsListener(l);
    }
	
    public static void setOnReceivedGroupMessageListener(OnReceivedGroupMessageListener l)
    {
        IMMyselfGroup2.setOnReceivedGroupMessageListener(l);
    }
	
    public static void removeReceivedGroupMessageListener(OnReceivedGroupMessageListener l)
    {
        IMMyselfGroup2.removeReceivedGroupMessageListener(l);
    }
	
    /**
     * Kept for callers of OnGroupMessageListener. New code uses setOnReceivedGroupMessageListener.
     */
    @Deprecated
    public static void setOnGroupMessageListener(OnGroupMessageListener l)
    {
        IMMyselfGroup2.setOnGroupMessageListener(l);
    }
	
	// ========================================================
	// 	Methods 相关操作方法
	// ========================================================

	/**
	 * @return 我的群组ID列表
	 */
	public static ArrayList<String> getMyGroupsList() 
	{
        // Both lists hold group IDs as strings. getMyOwnGroupIDList covers only groups this user
        // created.
        return IMMyselfGroup2.getMyGroupsList();
	}

	/**
	 * @return 自己创建的群组ID列表
	 */
	public static ArrayList<String> getMyOwnGroupIDList()
	{
        return IMMyselfGroup2.getMyOwnGroupIDList();
	}
	
	/**
	 * 判断当前客户端群组列表中是否已经有该群组
	 * @param groupID 欲判断的群组
	 * @return true : 群存在; false : 群不存在
	 */
	public static boolean isGroupInMyList(String groupID)
    {
        return IMMyselfGroup2.isGroupInMyList(groupID);
    }

    /**
     * @param groupID 群ID
     * @return 是否自己创建的群
     */
	public static boolean isMyOwnGroup(String groupID)
	{
	    return IMMyselfGroup2.isMyOwnGroup(groupID);
	}
	
	/**
	 * 创建群组(聊天室)
	 * @param groupName 群组名
	 * @param l 创建成功时把群ID返回回来，创建失败则直接提示失败信息
	 */
	public static long createGroup(String groupName,
			IMMyself.OnActionResultListener l)
    {
	    // The long returned here comes from IMMyselfGroup2 unchanged. The new group's ID reaches
	    // the caller through the listener, not through this value.
	    return IMMyselfGroup2.createGroup(groupName, l);
    }
	
	/**
	 * 解散群组(删除聊天室)
	 * @param groupID 群组id
	 * @param l 成功或者失败的结果回调
	 */
	public static long deleteGroup(String groupID,
			IMMyself.OnActionListener l)
	{
	    return IMMyselfGroup2.deleteGroup(groupID, l);
	}
	
	/**
	 * 添加好友到群组(邀请好友加入群聊)
	 * @param customUserID 成员，自定义用户ID
	 * @param toGroupID 接收的群id
	 * @param l 成功或者失败的结果回调
	 */
	public static long addMember(String customUserID,
			String toGroupID, IMMyself.OnActionListener l)
    {
	    // Forwards to addMemeber, spelled as it is in IMMyselfGroup2.
	    return IMMyselfGroup2.addMemeber(customUserID, toGroupID, l);
    }
	
	/**
	 * 从群聊中删除好友
	 * @param customUserID 群组成员的自定义用户ID
	 * @param fromGroupID 从哪个群组中删除
	 * @param l 成功或者失败的结果回调
	 */
	public static long removeMember(String customUserID,
			String fromGroupID, IMMyself.OnActionListener l)
    {
	    return IMMyselfGroup2.removeMember(customUserID, fromGroupID, l);
    }

	/**
	 * 发送群聊文字信息
	 * @param text 欲发送的聊天内容
	 * @param toGroupID 接收文字信息的群ID
	 * @param l 成功或者失败的结果回调
	 */
	public static long sendText(String text,
			String toGroupID, IMMyself.OnActionListener l)
    {
	    return IMMyselfGroup2.sendText(text, toGroupID, l);
    }

	/**
	 * 开始语音录制
	 * @param toGroupID 接收语音的群ID
	 */
	public static boolean startRecording(String toGroupID)
    {
	    // Only the start call returns a boolean. The recording is ended, and optionally sent, by
	    // stopRecording.
	    return IMMyselfGroup2.startRecording(toGroupID);
    }

	/**
	 * 停止语音录制
	 * @param needSend 录制停止后，是否需要发送该语音信息
	 * @param timeoutInterval 发送时的超时时长
	 * @param l 成功或者失败的结果回调
	 */
	public static long stopRecording(boolean needSend,
			long timeoutInterval, IMMyself.OnActionListener l)
    {
	    // timeoutInterval and l concern the send that needSend requests.
	    return IMMyselfGroup2.stopRecording(needSend, timeoutInterval, l);
    }

	/**
	 * 发送图片
	 * @param bitmap 欲发送的图片
	 * @param toGroupID 接收图片的群ID
	 * @param timeoutInterval 超时的具体时长
	 * @param l 成功或者失败的结果回调
	 */
	public static long sendBitmap(Bitmap bitmap,
			String toGroupID, long timeoutInterval,
			IMMyself.OnActionProgressListener l)
    {
	    return IMMyselfGroup2.sendBitmap(bitmap, toGroupID, timeoutInterval, l);
    }

	/**
	 * 发送语音
	 * @param audioBytes 语音字节数据
	 * @param format 语音格式
	 * @param duration 语音时长
	 * @param toGroupID 接收该语音的群ID
	 * @param timeoutInterval 超时的具体时长
	 * @param l 成功或者失败的结果回调
	 */
	public static void sendAudio(byte[] audioBytes, String format, long duration,
			String toGroupID, long timeoutInterval,
			IMMyself.OnActionProgressListener l)
    {
	    // Unlike sendBitmap this returns nothing, so its outcome is known only through l.
	    IMMyselfGroup2.sendAudio(audioBytes, format, duration, toGroupID, timeoutInterval, l);
    }

	/**
	 * 退出群组
	 * @param fromGroupID 离开的群ID
	 * @param l 成功或者失败的结果回调
	 */
	public static long quitGroup(String fromGroupID, IMMyself.OnActionListener l)
    {
	    return IMMyselfGroup2.quitGroup(fromGroupID, l);
    }
	
	/**
	 * 上一次发送群组文字信息的毫秒时间
	 * @return 毫秒时间
	 */
	public static long getLastSendTextTimeMillis()
	{
	    return IMMyselfGroup2.getLastSendTextTimeMillis();
	}
	
	/**
	 * 获取SDK错误信息描述结果
	 */
	public static String getLastError()
    {
        // Error text kept by IMMyselfGroup2. IMSDKGroup.getLastError keeps a separate value, so
        // read the one that belongs to the call that failed.
        return IMMyselfGroup2.getLastError();
    }
}
