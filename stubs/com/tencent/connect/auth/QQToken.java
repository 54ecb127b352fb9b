// Stand-in for Tencent QQ Connect's QQToken: the app id of a QQ login (the app only passes it on).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
