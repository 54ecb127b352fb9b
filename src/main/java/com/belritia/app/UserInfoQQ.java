/*
 * Adds nothing to the connect SDK's UserInfo; it only forwards the context and token to its
 * constructor.
 */
package com.belritia.app;

import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

/**
 * 用户信息类，获取用户基本信息
 **/
public class UserInfoQQ extends UserInfo {
    public UserInfoQQ(Context context, QQToken token) {
        super(context, token);
    }
}
