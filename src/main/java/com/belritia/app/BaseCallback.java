/*
 * Abstract base activity acting as Handler.Callback; returns false, leaving messages unhandled.
 */
package com.belritia.app;

import android.os.Handler;
import android.os.Message;

/**

 * 基础的界面，新建程序去继承
 *
 */
public abstract class BaseCallback  extends BasePublish implements Handler.Callback{


    @Override
    public boolean handleMessage(Message msg) {





        return false;
    }

}
