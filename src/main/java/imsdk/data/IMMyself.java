package imsdk.data;

import am.imsdk.a2.IMMyself2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/**
 * 我的身份的数据接口
 */
public class IMMyself
{

    /**
     * 初始化完毕的回调接口
     */
    public static interface OnInitializedListener
    {

        /**
         * 初始化完毕之后会调用此函数
         */
        void onInitialized();
    }

    /**
     * 处理自动登录时的相关回调接口
     *
     * @see IMMyself#setOnAutoLoginListener(OnAutoLoginListener)
     */
    public static interface OnAutoLoginListener
    {

        /**
         * 准备自动登录了
         */
        void onAutoLoginBegan();

        /**
         * 自动登录成功
         */
        void onAutoLoginSuccess();

        /**
         * 自动登录失败
         *
         * @param canRetry 是否可以重试
         */
        void onAutoLoginFailure(boolean canRetry);
    }

    /**
     * 我的身份的事件回调接口
     */
    @Deprecated
    public interface IMMyselfListener
    {

        /**
         * 当收到文字消息时会执行此回调
         *
         * @param fromCustomUserID 消息来源
         * @param content 消息内容
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceiveText(String fromCustomUserID, String content, long timeMillis);

        /**
         * 当收到系统文字消息时会执行此回调
         *
         * @param infoCode 信息代码，表内容
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceiveSystemText(String infoCode, long timeMillis);

        /**
         * 当收到图片消息时会执行此回调
         *
         * @param fromCustomUserID 消息来源
         * @param urlString 图片链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceiveBitmapMessage(String fromCustomUserID, String urlString, long timeMillis);

        /**
         * 下载完图片会执行此回调
         *
         * @param bitmap 图片
         * @param fromCustomUserID 消息来源
         * @param urlString 图片链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceiveBitmap(Bitmap bitmap, String fromCustomUserID, String urlString, long timeMillis);

        /**
         * 在图片下载过程中会执行此回调
         *
         * @param progress 进度
         * @param fromCustomUserID 消息来源
         * @param urlString 图片链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceiveBitmapProgress(double progress, String fromCustomUserID, String urlString, long timeMillis);

        /**
         * 操作成功时执行此回调
         *
         * @param action 操作类型
         * @param timeMillis 操作完成时间，是毫秒数
         */
        void onActionSuccess(String action, long timeMillis);

        /**
         * 操作失败时执行此回调
         *
         * @param action 操作类型
         * @param errorCode 错误码
         * @param timeMillis 操作完成时间，是毫秒数
         */
        void onActionFailure(String action, String errorCode, long timeMillis);

        /**
         * 断线重连完成
         */
        void onReconnected();

        /**
         * 断线时执行此回调
         *
         * @param isByUser 是否为主动断线
         */
        void onDisconnected(boolean isByUser);
    }

    /**
     * 接收消息的回调接口
     */
    public static interface OnReceivedMessageListener
    {

        /**
         * 收到文字消息
         *
         * @param customUserID 消息来源
         * @param content 消息内容
         * @param userDefine 自定义数据
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedText(String customUserID, String content, String userDefine, long timeMillis);

        /**
         * 收到语音消息
         *
         * @param customUserID 消息来源
         * @param url 语音链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedAudio(String customUserID, String url, long timeMillis);

        /**
         * 语音下载完毕
         *
         * @param filePath 文件路径
         * @param customUserID 消息来源的customUserID
         * @param url 语音链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedAudioFinish(Uri filePath, String customUserID, String url, long timeMillis);

        /**
         * 在语音下载过程中会执行此回调
         *
         * @param progress 进度
         * @param customUserID 消息来源的customUserID
         * @param url 语音链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedAudioProgress(double progress, String customUserID, String url, long timeMillis);

        /**
         * 收到图片消息，此时不带实际图片数据
         *
         * @param customUserID  消息来源
         * @param imageUrl      图片链接地址
         * @param timeMillis    消息发送时间，是毫秒数
         */
        void onReceivedBitmap(String customUserID, String imageUrl, long timeMillis);

        /**
         * 图片下载完毕执行
         *
         * @param filePath 文件路径
         * @param customUserID 消息来源的customUserID
         * @param imageUrl 图片链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedBitmapFinish(Uri filePath, String customUserID, String imageUrl, long timeMillis);

        /**
         * 在图片下载过程中会执行此回调
         *
         * @param progress 进度
         * @param customUserID 消息来源的customUserID
         * @param imageUrl 图片链接地址
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedBitmapProgress(double progress, String customUserID, String imageUrl, long timeMillis);
    }

    /**
     * 接收系统消息的回调接口
     */
    public static interface OnReceivedSystemMessageListener
    {

        /**
         * 收到系统文字消息
         *
         * @param infoCode 信息代码，表内容
         * @param timeMillis 消息发送时间，是毫秒数
         */
        void onReceivedSystemText(String infoCode, long timeMillis);
    }

    /**
     * 连接状态变化监听器
     */
    public static interface OnConnectionChangedListener
    {

        /**
         * 断线时会调用此函数
         *
         * @param isByUser true：主动断线 false：意外断线
         */
        void onDisconnected(boolean isByUser);

        /**
         * 重连成功之后会调用此函数
         */
        void onReconnected();
    }

    /**
     * 登录状态变化监听器
     */
    public static interface OnLoginStatusChangedListener
    {

        /**
         * 登录状态变化
         *
         * @param oldStatus 变化前的状态
         * @param newStatus 变化后的状态
         */
        void onLoginStatusChanged(LoginStatus oldStatus, LoginStatus newStatus);
    }

    /**
     * 我的身份在系统中的登录状态
     */
    public static enum LoginStatus
    {

        /**
         * 未登录任何状态
         */
        None(0),

        /**
         * 正在登录
         */
        Logining(1),

        /**
         * 断线重连中
         */
        Reconnecting(2),

        /**
         * 自动登录中
         */
        AutoLogining(4),

        /**
         * 已登录
         */
        Logined(1 | 2 | 8);

        /**
         * 获取对应的值
         */
        public int getValue()
        {
            return this.value;
        }

        private final int value;

        private LoginStatus(int value)
        {
            this.value = value;
        }
    }

    /**
     * 初始化函数
     */
    @Deprecated
    public static boolean init(IMMyself.OnAutoLoginListener target)
    {
        return IMMyself2.init(target);
    }

    /**
     * 初始化函数2
     *
     * @param act 上下文
     * @param key AppKey
     * @param target 自动登录回调接口
     * @return 初始化成功与否
     */
    @Deprecated
    public static boolean init(Context act, String key, IMMyself.OnAutoLoginListener target)
    {
        return IMMyself2.init(act, key, target);
    }

    /**
     * 设置自动登录的回调接口
     *
     * @see IMMyself.OnAutoLoginListener
     */
    public static boolean setOnAutoLoginListener(IMMyself.OnAutoLoginListener l)
    {
        return IMMyself2.init(l);
    }

    /**
     * 设置我的身份的事件回调监听器
     *
     * @see IMMyself.IMMyselfListener
     */
    @Deprecated
    public static void setListener(IMMyself.IMMyselfListener listener)
    {
        IMMyself2.setListener(listener);
    }

    /**
     * 设置自己的身份
     *
     * @param customUserID 自定义用户ID
     * @return true：设置成功 false：设置失败
     */
    public static boolean setCustomUserID(String customUserID)
    {
        return IMMyself2.setCustomUserID(customUserID);
    }

    /**
     * 设置密码
     *
     * @param password 密码
     * @return true：设置成功 false：设置失败
     */
    public static boolean setPassword(String password)
    {
        return IMMyself2.setPassword(password);
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧的密码
     * @param newPassword 新的密码
     * @param target      操作回调接口
     */
    public static void modifyPassword(String oldPassword, String newPassword, IMMyself.OnActionListener target)
    {
        IMMyself2.modifyPassword(oldPassword, newPassword, target);
    }

    /**
     * 修改密码
     *
     * @param oldPassword     旧的密码
     * @param newPassword     新的密码
     * @param timeoutInterval 超时时长
     * @param target          操作回调接口
     */
    public static void modifyPassword(String oldPassword, String newPassword, long timeoutInterval, IMMyself.OnActionListener target)
    {
        IMMyself2.modifyPassword(oldPassword, newPassword, timeoutInterval, target);
    }

    /**
     * 获取密码
     */
    public static String getPassword()
    {
    	return IMMyself2.getPassword();
    }

    /**
     * 判断处于登录状态
     *
     * @return true：已登录 false：未登录
     */
    public static boolean isLogined()
    {
    	return IMMyself2.isLogined();
    }

    /**
     * 进行注册操作
     *
     * @param timeoutInterval 超时时长
     * @param target          操作回调接口
     *
     * @return 任务描述id
     */
    public static long register(long timeoutInterval, IMMyself.OnActionListener target)
    {
        return IMMyself2.register(timeoutInterval, target);
    }

    /**
     * 进行登录操作
     */
    public static long login()
    {
        return IMMyself2.login(0, false, 10, null, true);
    }

    /**
     * 进行登录操作
     *
     * @param timeoutInterval 超时时长
     * @param target          操作回调接口
     *
     * @return 任务描述id
     */
    public static long login(long timeoutInterval, OnActionListener target)
    {
    	return IMMyself2.login(0, false, timeoutInterval, target, true);
    }

    /**
     * 进行登录操作
     *
     * @param autoRegister    如果未注册是否进行注册行为
     * @param timeoutInterval 超时时长
     * @param target          操作回调接口
     *
     * @return 任务描述id
     */
    public static long login(boolean autoRegister, long timeoutInterval, OnActionListener target)
    {
        return IMMyself2.login(0, autoRegister, timeoutInterval, target, true);
    }

    /**
     * 进行登录操作（loginSN）
     *
     * @param timeoutInterval 超时时长
     * @param target          操作回调接口
     * @return 任务描述id
     */
    public static long loginCS(long timeoutInterval, OnActionListener target)
    {
        return IMMyself2.loginSN(timeoutInterval, target);
    }

    /**
     * 进行登出操作
     */
    public static void logout()
    {
        IMMyself2.logout();
    }

    /**
     * 发送文字到指定的身份
     *
     * @param content          消息内容
     * @param toIMUserInfo     目的身份的自定义ID
     *
     * @return 任务描述id
     */
    public static long sendText(String content, String toIMUserInfo)
    {
    	return IMMyself2.sendText(content, toIMUserInfo);
    }

    /**
     * 发送文字消息到指定的身份
     *
     * @param content          消息内容
     * @param toCustomUserID   目的身份
     * @param timeoutInterval  超时时长
     * @param target           操作回调接口
     *
     * @return 任务描述id
     */
    public static long sendText(String content, String toCustomUserID, long timeoutInterval, OnActionListener target)
    {
    	return IMMyself2.sendText(content, toCustomUserID, timeoutInterval, target);
    }

    /**
     * 开始录制音频
     *
     * @param toCustomUserID 目的身份
     *
     * @return true：成功 false：失败
     */
    public static boolean startRecording(String toCustomUserID)
    {
    	return IMMyself2.startRecording(toCustomUserID);
    }

    /**
     * 停止录制音频
     *
     * @param needSend         是否发送录音
     * @param timeoutInterval  超时时长
     * @param target           操作回调接口
     *
     * @return 任务描述id
     */
    public static long stopRecording(boolean needSend, long timeoutInterval, OnActionListener target)
    {
    	return IMMyself2.stopRecording(needSend, timeoutInterval, target);
    }

    /**
     * 发送图片消息到指定的身份
     *
     * @param bitmap           要发送的图片
     * @param toCustomUserID   目的身份
     * @param timeoutInterval  超时时长
     * @param target           操作回调接口
     *
     */
    public static void sendBitmap(Bitmap bitmap, String toCustomUserID, long timeoutInterval, OnActionProgressListener target)
    {
    	IMMyself2.sendBitmap(bitmap, toCustomUserID, timeoutInterval, target);
    }

    /**
     * 发送语音消息到指定的身份
     *
     * @param data             录音数据
     * @param format           录音格式
     * @param length           录音时长
     * @param toCustomUserID   目标身份
     * @param timeoutInterval  超时时长
     * @param target           操作回调接口
     *
     */
    public static void sendAudio(byte[] data, String format, long length, String toCustomUserID, long timeoutInterval, OnActionProgressListener target)
    {
    	IMMyself2.sendAudio(data, format, length, toCustomUserID, timeoutInterval, target);
    }

    /**
     * 获取自己的身份
     *
     * @return 身份的自定义ID
     */
    public static String getCustomUserID()
    {
    	return IMMyself2.getCustomUserID();
    }

    /**
     * 获取当前的AppKey
     */
    public static String getAppKey()
    {
    	return IMMyself2.getAppKey();
    }

    /**
     * 获取当前的登录状态
     *
     * @return 登录状态
     */
    public static IMMyself.LoginStatus getLoginStatus()
    {
    	return IMMyself2.getLoginStatus();
    }

    /**
     * 设置处理连接状态变化的监听器
     *
     * @param l 处理器
     */
    public static void setOnConnectionChangedListener(OnConnectionChangedListener l)
    {
    	IMMyself2.setOnConnectionChangedListener(l);
    }

    /**
     * 设置处理登录状态变化的监听器
     *
     * @param l 处理器
     */
    public static void setOnLoginStatusChangedListener(OnLoginStatusChangedListener l)
    {
    	IMMyself2.setOnLoginStatusChangedListener(l);
    }
    
    /**
     * 获取上次的发送消息的时间
     */
    public static long getLastSendTextTimeMillis()
    {
    	return IMMyself2.getLastSendTextTimeMillis();
    }

    /**
     * 设置接收系统消息的回调接口
     *
     * @param l 回调接口对象
     */
    public static void setOnReceivedSystemMessageListener(IMMyself.OnReceivedSystemMessageListener l)
    {
    	IMMyself2.setOnReceivedSystemMessageListener(l);
    }

    /**
     * 移除注册的接收系统消息的回调接口
     *
     * @param l 回调接口对象
     */
    public static void removeReceivedSystemMessageListener(IMMyself.OnReceivedSystemMessageListener l)
    {
    	IMMyself2.removeReceivedSystemMessageListener(l);
    }

    /**
     * 设置接收消息的回调接口
     *
     * @param l 回调接口对象
     */
    public static void setOnReceivedMessageListener(IMMyself.OnReceivedMessageListener l)
    {
    	IMMyself2.setOnReceivedMessageListener(l);
    }

    /**
     * 移除注册的消息回调接口
     *
     * @param l 回调接口对象
     */
    public static void removeReceivedMessageListener(IMMyself.OnReceivedMessageListener l)
    {
        IMMyself2.removeReceivedMessageListener(l);
    }

    /**
     * 设置文字接收监听器
     *
     * @param target 文字接收监听器
     * @see OnReceiveTextListener
     */
    @Deprecated
    public static void setOnReceiveTextListener(IMMyself.OnReceiveTextListener target)
    {
    	IMMyself2.setOnReceiveTextListener(target);
    }

    /**
     * 设置图片接收监听器
     *
     * @param target 图片接收监听器
     * @see OnReceiveBitmapListener
     */
    @Deprecated
    public static void setOnReceiveBitmapListener(IMMyself.OnReceiveBitmapListener target)
    {
    	IMMyself2.setOnReceiveBitmapListener(target);
    }

    /**
     * 用于处理接收到文字的回调接口
     *
     */
    @Deprecated
    public static interface OnReceiveTextListener
    {

        /**
         * 准备接收文字
         *
         * @param fromIMUserInfoID 文字来源的customUserID
         * @param text 文字内容
         * @param time 文字接收时间
         */
        void onReceiveText(String fromIMUserInfoID, String text, long time);

        /**
         * 准备接收系统文字
         *
         * @param text 文字内容
         * @param time 文字接收时间
         */
        void onReceiveSystemText(String text, long time);
    }

    /**
     * 用于处理接收到图片的回调接口
     *
     */
    @Deprecated
    public static interface OnReceiveBitmapListener
    {

        /**
         * 准备接收图片
         *
         * @param pic 图片
         * @param fromIMUserInfoID 图片来源的customUserID
         * @param picUrl 图片链接地址
         * @param time 图片接收时间
         */
        void onReceiveBitmap(Bitmap pic, String fromIMUserInfoID, String picUrl, long time);

        /**
         * 准备接收图片消息（在下载之前时调用）
         *
         * @param fromIMUserInfoID 图片来源的customUserID
         * @param picUrl 图片链接地址
         * @param time 图片接收时间
         */
        void onReceiveBitmapMessage(String fromIMUserInfoID, String picUrl, long time);

        /**
         * 图片接收进度
         *
         * @param progress 进度
         * @param fromIMUserInfoID 图片来源的customUserID
         * @param picUrl 图片链接地址
         * @param time 图片接收时间
         */
        void onReceiveBitmapProgress(double progress, String fromIMUserInfoID, String picUrl, long time);

    }

    /**
     * 带下载进度的操作回调接口
     */
    public static interface OnActionDownloadProgressListener
    {
        void onFailure(String error);

        void onProgress(double progress);

        void onSuccess(byte[] data);
    }

    /**
     * 带进度的操作回调接口
     */
    public static interface OnActionProgressListener
    {
        void onFailure(String error);

        void onProgress(double progress);

        void onSuccess();
    }

    /**
     * 带结果的操作回调接口
     */
    public static interface OnActionResultListener
    {
        void onFailure(String error);

        void onSuccess(Object result);
    }

    /**
     * 批量检查customUserID是否存在的回调接口
     */
    public static interface OnBatchCheckCIDExistActionListener
    {
        void onFailure(String error);

        void onSuccess(List<String> customUserIDs);
    }

    /**
     * 检查customUserID是否存在的回调接口
     */
    public static interface OnCheckCIDExistActionListener
    {
        void onFailure(String error);

        void onSuccess(String customUserID);
    }

    /**
     * 操作回调接口
     */
    public static interface OnActionListener
    {
        void onFailure(String error);

        void onSuccess();
    }
}
