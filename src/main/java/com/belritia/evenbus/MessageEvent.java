/*
 * Event object carrying a single public count that the constructor fills and any holder can
 * overwrite.
 */
package com.belritia.evenbus;

/**
 * EvenBus消息数量事件
 */

public class MessageEvent {
    public int count;//数量

    public MessageEvent(int count) {
        this.count = count;
    }
}
