/*
 * Keeps the library's file-sending plugin behaviour and only supplies the app's own drawable as
 * its panel icon.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belritia.app.R;

import io.rong.imkit.widget.provider.FilePlugin;

public class CustomFilePlugin extends FilePlugin{

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rongim_wenjian);
    }

}
