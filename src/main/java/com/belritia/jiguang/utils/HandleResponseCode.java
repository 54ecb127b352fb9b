package com.belritia.jiguang.utils;

import android.content.Context;

import com.belritia.util.ToastUtil;

/**
 * Tells the user why a messaging call failed, from its status code.
 */
public class HandleResponseCode {

    /**
     * @param status the failed call's status (not 0)
     * @param longTime whether the message stays up longer (unused: ToastUtil decides)
     */
    public static void onHandle(Context context, int status, boolean longTime) {
        ToastUtil.showMsg(context, "操作失败(" + status + ")");
    }
}
