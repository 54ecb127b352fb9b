// Stand-in for JMessage's UserInfo: an IM account as the local server knows it.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final String userName;
    private final String appKey;
    File avatar;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public File getAvatarFile() {
        return avatar;
    }
}
