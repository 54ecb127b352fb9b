// Stand-in for the old WeChat SDK's BaseResp: the WeChat app's answer (errCode 0 ok, -2 cancelled by user).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
