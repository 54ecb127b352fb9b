// Stand-in for RongCloud's RLog: the IM library's logger (writes to android.util.Log).
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
