// Stand-in for JMessage's GroupInfo: a group held by the local server (id, name).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public class GroupInfo {
    private final long groupID;
    String groupName;

    public GroupInfo(long groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    /** Renames the group on the local server; only a logged-in user may. */
    public void updateName(final String name, BasicCallback callback) {
        JMessageClient.renameGroup(this, name, callback);
    }
}
