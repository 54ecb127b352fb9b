package com.belritia.jiguang.database;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend invitation sent by a local user: whom it went to, why, and its state
 * (a FriendInvitation value).
 */
public class FriendRecommendEntry {
    private static final List<FriendRecommendEntry> ENTRIES = new ArrayList<FriendRecommendEntry>();

    public UserEntry user;
    public String username;
    public String appKey;
    public String reason;
    public String state;

    /** The user's entry for that friend, a new unsaved one when there is none yet. */
    public static synchronized FriendRecommendEntry getEntry(UserEntry user, String username, String appKey) {
        for (FriendRecommendEntry e : ENTRIES) {
            if (e.user == user && e.username.equals(username) && e.appKey.equals(appKey)) {
                return e;
            }
        }
        FriendRecommendEntry e = new FriendRecommendEntry();
        e.user = user;
        e.username = username;
        e.appKey = appKey;
        return e;
    }

    public synchronized void save() {
        if (!ENTRIES.contains(this)) {
            ENTRIES.add(this);
        }
    }
}
