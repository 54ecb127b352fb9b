package com.belritia.jiguang.utils.keyboard.interfaces;

import android.view.ViewGroup;

import com.belritia.jiguang.utils.keyboard.adpater.EmoticonsAdapter;

/**
 * 表情显示回调处理
 */
@SuppressWarnings("unused")
public interface EmoticonDisplayListener<T> {
    /**
     * @param viewHolder    表情item容器
     * @param emoticonBean  表情数据对象
     * @param isDelBtn      是否为删除按钮
     */
    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T emoticonBean, boolean isDelBtn);
}
