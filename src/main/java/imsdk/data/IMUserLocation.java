/*
 * Gives read access to one user's custom ID and coordinates, keyed by the uid passed to the
 * constructor. Each getter looks the uid up again in the IMUsersMgr singleton on every call, so
 * results follow that manager's current record. When no record exists, the getter logs a warning
 * and returns "" or 0 instead of failing.
 */
package imsdk.data;

import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;

/**
 * 用户位置接口
 */
public final class IMUserLocation {

    /**
     * 构造函数
     * 
     * @param uid 用户UID
     */
    public IMUserLocation(long uid) {
        mUID = uid;
    }

    /**
     * 获取身份ID
     */
    public final String getCustomUserID() {
        IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(mUID);
        if (null == userInfo) {
            DTLog.w("userInfo == null");
            return "";
        }
        return userInfo.getCustomUserID();
    }

    /**
     * 获取用户当前位置纬度
     */
    public final double getLatitude() {
        IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(mUID);
        if (null == userInfo) {
            DTLog.w("userInfo == null");
            // A missing user yields 0, which is also a valid coordinate, so callers cannot tell
            // the two cases apart from this value alone.
            return 0;
        }
        return userInfo.getLatitude();
    }

    /**
     * 获取用户当前位置经度
     */
    public double getLongitude() {
        IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(mUID);
        if (null == userInfo) {
            DTLog.w("userInfo == null");
            return 0;
        }
        return userInfo.getLongitude();
    }

    /** 用户ID */
    private long mUID;
}
