package com.belritia.jiguang.database;

/**
 * A messaging friend as the contact list sorts it: letter is the first letter of the name's
 * pinyin ("@" sorts first, "#" last).
 */
public class FriendEntry {
    public String letter;
}
