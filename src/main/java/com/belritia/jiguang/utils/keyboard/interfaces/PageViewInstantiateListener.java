package com.belritia.jiguang.utils.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.belritia.jiguang.utils.keyboard.data.PageEntity;

/**
 * Builds the View for one emoticon page; T fixes which PageEntity subtype each page carries.
 */
public interface PageViewInstantiateListener<T extends PageEntity> {
    /**
     * 构造一个表情分页View
     * @param container     表情布局的容器
     * @param position      第几分页
     * @param pageEntity    对应分页对象
     */
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
