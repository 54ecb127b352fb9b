package com.belritia.jiguang.utils;

/**
 * Messaging state shared by the screens: whether a chat has been opened, and how many new
 * friend invitations are waiting.
 */
public class SharePreferenceManager {
    private static boolean isOpen;
    private static int cachedNewFriendNum;

    public static void setIsOpen(boolean open) {
        isOpen = open;
    }

    public static int getCachedNewFriendNum() {
        return cachedNewFriendNum;
    }
}
