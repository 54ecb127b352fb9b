package com.belritia.jiguang.utils.keyboard.adpater;

/**
 * 表情分页的适配器；EmoticonDisplayListener 通过它的 ViewHolder 绑定一个表情 item。
 */
public class EmoticonsAdapter {

    /** 一个表情 item 的容器 */
    public static class ViewHolder {
    }
}
