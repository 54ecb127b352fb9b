// Stand-in for the Baidu map SDK's SDKInitializer: no engine to start; it records the context,
// which the map stand-ins use to load marker images.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() { return context; }
}
