// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The image; one given by resource id is decoded on first use with the context SDKInitializer recorded. */
    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0 && SDKInitializer.getContext() != null) {
            bitmap = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
