/*
 * Static facade over IMSDKCustomUserInfo2. Each method passes its arguments straight through and
 * returns that class's result unchanged. The calls cover user lookup, data-change listener
 * registration, cached info reads and requests, and single or batch existence checks of custom
 * user IDs.
 */
package imsdk.data.customuserinfo;

import am.imsdk.a2.IMSDKCustomUserInfo2;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

import java.util.List;

public final class IMSDKCustomUserInfo 
{
	public static IMUser getIMUser(String customUserID)
    {
	    return IMSDKCustomUserInfo2.getIMUser(customUserID);
    }
    
	public static void addOnDataChangedListener(String customUserID, IMSDK.OnDataChangedListener l)
    {
		IMSDKCustomUserInfo2.addOnDataChangedListener(customUserID, l);
    }
	
	/**
	 * Removal takes only the listener, without a user ID, unlike adding.
	 */
	public static void removeOnDataChangedListener(IMSDK.OnDataChangedListener l)
    {
		IMSDKCustomUserInfo2.removeOnDataChangedListener(l);
    }
    
    public static String get(String customUserID)
    {
        return IMSDKCustomUserInfo2.get(customUserID);
    }
    
    /**
     * The returned value is whatever IMSDKCustomUserInfo2.request returns; the outcome reaches l.
     */
    public static long request(String customUserID, final IMMyself.OnActionListener l)
    {
        return IMSDKCustomUserInfo2.request(customUserID, l);
    }
    
    /**
     * 检查自定义用户ID是否存在,将通过回调结果判断用户ID是否存在.
     * @param customUserID 自定义用户ID
     * @param l 成功或者失败的结果回调
     */
    public static void checkCustomUserIDExist(String customUserID, final IMMyself.OnCheckCIDExistActionListener l)
    {
        // Existence is reported only through l, because the method returns nothing.
        IMSDKCustomUserInfo2.checkCustomUserIDExist(customUserID, l);
    }
    
    /**
     * 批量检查自定义用户ID是否存在,将通过回调结果判断用户ID是否存在.
     * @param customUserID 自定义用户ID列表
     * @param l 成功或者失败的结果回调
     */
    public static void checkCustomUserIDExist(List<String> customUserID, final IMMyself.OnBatchCheckCIDExistActionListener l)
    {
        IMSDKCustomUserInfo2.checkCustomUserIDExist(customUserID, l);
    }
    
    /**
     * Reports the last error recorded by IMSDKCustomUserInfo2, so read it right after the call
     * that failed.
     */
    public static String getLastError()
    {
        return IMSDKCustomUserInfo2.getLastError();
    }
}
