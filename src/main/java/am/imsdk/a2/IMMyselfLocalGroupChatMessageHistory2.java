package am.imsdk.a2;

import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.imteam.IMPrivateRecentGroups;
import am.imsdk.model.imteam.IMTeamChatMsgHistory;
import am.imsdk.model.imteam.IMTeamMsgHistoriesMgr;
import am.imsdk.model.imteam.IMTeamMsgHistory;
import am.imsdk.t.DTLog;

import imsdk.data.recentgroups.IMGroupChatMessage;

/**
* 本类定义了IMMyself相关的本地群聊天消息历史记录功能
*
*
*/
public class IMMyselfLocalGroupChatMessageHistory2 {

    public static IMGroupChatMessage getChatMessage(final String groupID, int index) {
        IMGroupChatMessage chatMessage = null;
        if(index < 0) {
            DTLog.w("Illegal Index");
        }
        else {
            IMTeamMsgHistory history = IMTeamMsgHistoriesMgr.getInstance().getTeamChatMsgHistoryByGroupID(groupID);
            IMTeamMsg teamMsg = history.getTeamMsg(index);
            if(teamMsg == null) {
                DTLog.w("teamMsg == null , groupID=" + groupID + " index=" + index);
            }
            else {
                chatMessage = teamMsg.getGroupChatMessage();
            }
        }
        return chatMessage;
    }

    public static IMGroupChatMessage getLastChatMessage(String groupID) {
        IMGroupChatMessage chatMessage = null;
        if(getChatMessageCount(groupID) == 0) {
            DTLog.w("getChatMessageCount(" + groupID + ") == 0");
        }
        else {
            chatMessage = getChatMessage(groupID, 0);
        }
        return chatMessage;
    }

    public static long getChatMessageCount(String groupID) {
        long count = 0;
        if(!IMPrivateRecentGroups.getInstance().contains(groupID)) {
            DTLog.w("!IMPrivateRecentGroups.getInstance().contains(" + groupID + ")");
        }
        else {
            IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance().getTeamChatMsgHistoryByGroupID(groupID);
            count = history.getAryTeamMsgKeys().size();
        }
        return count;
    }

    public static void removeAllChatMessage(String groupID) {
        IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance().getTeamChatMsgHistoryByGroupID(groupID);
        history.removeFile();
    }
}
