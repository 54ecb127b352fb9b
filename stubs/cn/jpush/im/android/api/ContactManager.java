// Stand-in for JMessage's ContactManager: friend invitations, recorded on the local IM server.
package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

public class ContactManager {
    public static void sendInvitationRequest(String targetUsername, String appKey, String reason,
            BasicCallback callback) {
        JMessageClient.invite(targetUsername, reason, callback);
    }
}
