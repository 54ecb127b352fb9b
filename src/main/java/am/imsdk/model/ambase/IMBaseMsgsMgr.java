/*
 * Holds messages in three string-keyed maps (unsent, sent and newly received) for subclasses to
 * fill, plus the current user's UID.
 */
package am.imsdk.model.ambase;

import am.imsdk.model.userinfo.IMUsersMgr;

import java.util.HashMap;

/**
 * 消息管理器基类
 */
public class IMBaseMsgsMgr {
    protected HashMap<String, IMBaseMsg> mMapBaseMsgsUnsent;
    protected HashMap<String, IMBaseMsg> mMapBaseMsgsSent;
    protected HashMap<String, IMBaseMsg> mMapBaseMsgsRecv;// 新接收消息存放地

    public IMBaseMsgsMgr() {
        mMapBaseMsgsUnsent = new HashMap<>();
        mMapBaseMsgsSent = new HashMap<>();
        mMapBaseMsgsRecv = new HashMap<>();
    }

    /**
     * Read from IMUsersMgr once, when the instance is built, so later changes there are not
     * reflected.
     */
    public long mUID = IMUsersMgr.getInstance().getMySelfUID();// 用户的UID
}
