// Stand-in for JMessage's JMRTCInternalUse: hands out the application Context that JMessageClient.init stored.
package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

public class JMRTCInternalUse {
    public static Context getApplicationContext() {
        return JMessageClient.appContext();
    }
}
