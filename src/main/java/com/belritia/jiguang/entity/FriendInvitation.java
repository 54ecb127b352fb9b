/*
 * Names friend invitation states, each paired with a fixed string that getValue hands back.
 */
package com.belritia.jiguang.entity;

/** States of a friend invitation. */
public enum FriendInvitation {
    INVITING("inviting");

    private final String value;

    FriendInvitation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
