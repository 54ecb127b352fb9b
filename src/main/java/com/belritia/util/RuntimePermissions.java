/*
 * Checks a set of runtime permissions through static state. setPermissionsListener stores the
 * listener, context and permission list. initPermissions then asks the system for the whole list
 * as soon as one permission is missing, or reports success when every permission is already
 * granted.
 */
package com.belritia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class RuntimePermissions {

    private static final int PERMISSIONS_REQUEST = 1;
    private static String[] mPermissions;
    private static PermissionsListener permissionsListener;
    private static Context mContext;

    public interface PermissionsListener {
        void permissionsSuccess(int requestCode);
    }

    public static void setPermissionsListener(PermissionsListener permissionsListener, Context context, String[] permissions, int requestCode) {
        RuntimePermissions.permissionsListener = permissionsListener;
        mContext = context;
        mPermissions = permissions;
        initPermissions(requestCode);
    }

    /**
     * Depends on setPermissionsListener having filled the static fields. The context is cast to
     * Activity only when a request is made. An empty array goes straight to success. After a
     * request no callback is made here; the result arrives through the activity's permission
     * result callback with this requestCode.
     */
    public static void initPermissions(int requestCode) {
        for (int i = 0; i < mPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, mPermissions, requestCode);
                return;
            }
        }
        permissionsListener.permissionsSuccess(requestCode);
    }
}
