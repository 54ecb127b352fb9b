package com.belritia.jiguang.utils.dialog;

import android.app.Activity;
import android.app.Dialog;

import java.util.WeakHashMap;

/**
 * The loading dialog that messaging calls keep up while they run, one per screen.
 */
public class LoadDialog {
    private static final WeakHashMap<Activity, Dialog> SHOWN = new WeakHashMap<Activity, Dialog>();

    /** Closes the screen's loading dialog, if it shows one. */
    public static void dismiss(Activity activity) {
        Dialog d = SHOWN.remove(activity);
        if (d != null && d.isShowing() && !activity.isFinishing()) {
            d.dismiss();
        }
    }
}
