package com.belritia.jiguang.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The local record of a messaging user (user name + app key), kept for the life of the process.
 * Screens look it up with getUser() after logging into JMessage and save() a new one.
 */
public class UserEntry {
    private static final List<UserEntry> USERS = new ArrayList<UserEntry>();

    public String username;
    public String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public static synchronized UserEntry getUser(String username, String appKey) {
        for (UserEntry u : USERS) {
            if (u.username.equals(username) && u.appKey.equals(appKey)) {
                return u;
            }
        }
        return null;
    }

    public synchronized void save() {
        if (!USERS.contains(this)) {
            USERS.add(this);
        }
    }
}
