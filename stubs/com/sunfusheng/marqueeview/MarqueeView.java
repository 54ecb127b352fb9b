// Stand-in for sunfusheng's MarqueeView: a ViewFlipper holding one line of text per item of its
// list. It shows the first line and does not flip by itself (no timer keeps the main looper busy).
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<? extends CharSequence> notices) {
        removeAllViews();
        for (CharSequence notice : notices) {
            TextView line = new TextView(getContext());
            line.setText(notice);
            line.setSingleLine(true);
            line.setGravity(Gravity.CENTER);
            addView(line);
        }
        if (getChildCount() > 0) setDisplayedChild(0);
    }
}
