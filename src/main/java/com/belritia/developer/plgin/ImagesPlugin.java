/*
 * Keeps the IM kit's image plugin behaviour and replaces only its icon, loading
 * R.drawable.rongim_photo through ContextCompat.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belritia.app.R;

import io.rong.imkit.plugin.ImagePlugin;

/**
 * 更换RongIM默认图标
 */
public class ImagesPlugin extends ImagePlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rongim_photo);
    }

}
