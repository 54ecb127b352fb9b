package com.belritia.jiguang.utils.keyboard.interfaces;

/**
 * 表情显示item点击
 */
@SuppressWarnings("unused")
public interface EmoticonClickListener<T> {
    /**
     * @param emoticonBean  对应表情对象
     * @param isDelBtn      是否为删除按钮
     */
    void onEmoticonClick(T emoticonBean, int actionType, boolean isDelBtn);
}
