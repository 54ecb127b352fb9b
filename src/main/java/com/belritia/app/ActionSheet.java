package com.belritia.app;

/**
 * 底部操作菜单：与 com.belritia.view.ActionSheet 是同一个
 */
public class ActionSheet extends com.belritia.view.ActionSheet {
}
