package com.belritia.jiguang.utils.swipeback.app;

import com.belritia.jiguang.utils.swipeback.SwipeBackLayout;

/**
 * 支持滑动退出的Activity需实现的接口
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();

    /**
     * Implementations switch swipe-to-exit on or off for this activity.
     */
    public abstract void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    public abstract void scrollToFinishActivity();

}
