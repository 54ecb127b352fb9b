package com.belritia.jiguang.utils.keyboard.data;

/**
 * 表情键盘的一个分页；PageViewInstantiateListener 按它构造分页 View。
 */
public class PageEntity {
}
