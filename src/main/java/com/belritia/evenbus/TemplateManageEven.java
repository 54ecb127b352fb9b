/*
 * Event object carrying one boolean flag, given at construction and changeable later through
 * setManage.
 */
package com.belritia.evenbus;

/**
 * EvenBus模版管理状态事件
 */

public class TemplateManageEven {
    private boolean isManage ;

    public TemplateManageEven(boolean isManage) {
        this.isManage = isManage;
    }

    public boolean isManage() {
        return isManage;
    }

    public void setManage(boolean manage) {
        isManage = manage;
    }
}
