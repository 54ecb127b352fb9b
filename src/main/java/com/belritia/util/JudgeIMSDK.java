/*
 * Checks that the IM session is logged in before a chat starts and reports the outcome through
 * OnJudgeListener. Both methods read the current user's id and name from StringUtil.getUserInfo
 * into the shared static fields. They reject a negative id with failure code "1". If IMMyself is
 * already logged in they report success at once; otherwise they set the user ID and password and
 * start a login whose callbacks go to the listener. judgeIsLogin also fails with code "2" when the
 * target name equals the user's own name.
 */
package com.belritia.util;

import android.content.Context;

import imsdk.data.IMMyself;

public class JudgeIMSDK {

    /**
     * Overwritten on every call to either method, so it holds the values from the latest call.
     */
    private static int UserId;
    private static String UserName;

    /**
     * 判断im是否已登录，未登录时进行登录
     * 首先判断UserId是否合法
     * @param mContext 上下文
     * @param name 对方的用户名，与自己相同时返回失败
     * @param listener 结果回调
     */
    public static void judgeIsLogin(Context mContext, String name, final OnJudgeListener listener) {
        UserId = StringUtil.getUserInfo(mContext).getUserId();
        UserName = StringUtil.getUserInfo(mContext).getUserName();
        // A negative id stops here with code "1" before any IM call is made.
        if (UserId < 0) {
            listener.Failure("1");
            return;
        }
        // A null name throws NullPointerException here.
        if (name.equals(UserName)) {
            listener.Failure("2");
            return;
        } else {
            // When already logged in, success is reported at once and the stored credentials are
            // left untouched.
            if (IMMyself.isLogined()) {
                listener.Success();
            } else {
                IMMyself.setCustomUserID(UserName);
                IMMyself.setPassword("IM_PASSWORD_PLACEHOLDER");
                // Per IMMyself.login's parameters this is autoRegister false with a timeout of 10,
                // and the result comes back later through the callbacks.
                IMMyself.login(false, 10, new IMMyself.OnActionListener() {
                    @Override
                    public void onSuccess() {
                        listener.Success();
                    }

                    @Override
                    public void onFailure(String s) {
                        // The SDK's error string is passed on as-is, so Failure can receive codes
                        // other than "1" and "2".
                        listener.Failure(s);
                    }
                });
            }
        }
    }

    /**
     * 判断im是否已登录，未登录时进行登录
     * 首先判断UserId是否合法
     * @param mContext 上下文
     * @param listener 结果回调
     */
    public static void judgeKeFuIsLogin(Context mContext, final OnJudgeListener listener) {
        // Same flow as judgeIsLogin, but with no check against a peer name.
        UserId = StringUtil.getUserInfo(mContext).getUserId();
        UserName = StringUtil.getUserInfo(mContext).getUserName();
        if (UserId < 0) {
            listener.Failure("1");
            return;
        }
            if (IMMyself.isLogined()) {
                listener.Success();
            } else {
                IMMyself.setCustomUserID(UserName);
                IMMyself.setPassword("IM_PASSWORD_PLACEHOLDER");
                IMMyself.login(false, 10, new IMMyself.OnActionListener() {
                    @Override
                    public void onSuccess() {
                        listener.Success();
                    }

                    @Override
                    public void onFailure(String s) {
                        listener.Failure(s);
                    }
                });
            }

    }
}
