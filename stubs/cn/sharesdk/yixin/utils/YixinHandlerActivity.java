// Stand-in for ShareSDK Yixin's YixinHandlerActivity: the callback screen the Yixin app opens; it ends
// at once, as no Yixin app runs on this machine to hand it a message.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

public abstract class YixinHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public abstract void onReceiveMessageFromYX(YXMessage msg);
}
