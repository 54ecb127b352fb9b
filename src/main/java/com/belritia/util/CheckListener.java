package com.belritia.util;

/**
 * 复选框监听器
 */
public interface CheckListener {
    /**
     * 是否选择了
     */
    void check(int position, boolean type);
}
