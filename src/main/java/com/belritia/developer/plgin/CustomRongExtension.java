/*
 * A RongExtension subclass whose two constructors only delegate to the parent; the AttributeSet
 * form serves layout inflation.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.util.AttributeSet;

import io.rong.imkit.RongExtension;

/**
 *初始化扩展功能
 */

public class CustomRongExtension extends RongExtension {
    public CustomRongExtension(Context context) {
        super(context);
    }

    public CustomRongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
