// Stand-in for the iFlytek MSC SDK's SpeechUtility: no cloud to register with; it keeps the
// context and the parameters it was created with.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility(context.getApplicationContext() != null ? context.getApplicationContext() : context, params);
        return utility;
    }

    public static SpeechUtility getUtility() { return utility; }
}
