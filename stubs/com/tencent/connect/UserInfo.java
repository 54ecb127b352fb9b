// Stand-in for Tencent QQ Connect's UserInfo: the user-info API object for a QQ login (context and token).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class UserInfo {
    protected final Context context;
    protected final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }
}
