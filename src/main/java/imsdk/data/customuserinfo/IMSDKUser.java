/*
 * Static pass-through to IMSDKUser2 that requests user info by custom user ID, for one ID or for a
 * list. Neither overload returns a value; results arrive only through l.
 */
package imsdk.data.customuserinfo;

import am.imsdk.a2.IMSDKUser2;

import imsdk.data.IMMyself;

import java.util.List;

/**
 * 根据UserID获取用户信息
 */
public class IMSDKUser 
{
    /**
     * 获取指定UserID的用户信息
     * @param customUserID 用户的CustomUserID信息
     * @param l 回调
     */
    public static void requestUserInfo(final String customUserID,
                                       final IMMyself.OnActionListener l)
    {
        IMSDKUser2.requestUserInfo(customUserID, l);
    }

    /**
     * 获取多个Uid用户的信息
     * @param customUserIDList 多个用户的CustomUserID信息列表
     * @param l 获取完用户信息的结果，只能反馈是成功还是失败，不能具体到某个用户
     */
    public static void requestUserInfo(final List<String> customUserIDList,
                                       final IMMyself.OnActionListener l)
    {
        // The list form reports a single success or failure for the whole batch.
        IMSDKUser2.requestUserInfo(customUserIDList, l);
    }
}
