package am.imsdk.a2;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.im.IMPrivateRecentContacts;
import am.imsdk.model.im.IMUserChatMsgHistory;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import imsdk.data.IMSDK;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
* 本类定义了IMMyself相关的最近联系人相关功能。
*
*
*/
public final class IMMyselfRecentContacts2 {

    static private String sLastError;
    static private IMSDK.OnDataChangedListener sOnDataChangedListener;

    static {
        DTNotificationCenter.getInstance().addObserver(IMPrivateRecentContacts.getInstance().notificationKey(), new Observer() {

            @Override
            public void update(Observable observable, Object data) {
                if(sOnDataChangedListener != null) {
                    sOnDataChangedListener.onDataChanged();
                }
            }
        });

        sLastError = "";
    }

    /**
     * 返回所有存在最近历史记录的联系人列表
     */
    public static ArrayList<String> getUsersList() {
        return IMPrivateRecentContacts.getInstance().getCustomUserIDsList();
    }

    public static String getUser(int index) {
        String customUserID = "";
        if(index >= 0 && index < IMPrivateRecentContacts.getInstance().getCustomUserIDsList().size()) {
            customUserID = IMPrivateRecentContacts.getInstance().getCustomUserID(index);
        }
        return customUserID;
    }

    /**
     * 删除指定用户的最近联系人<br>
     * 
     * @param customUserID 指定的用户ID，不能为空字符串。
     * @return
     * true 删除成功 <br>
     * false 删除失败，可能customUserID非法/customUserID数据不存在/其他错误 <br>
     * @note  输入空字符串会直接返回false<br>
     */
    public static boolean removeUser(String customUserID) {
        boolean result = false;
        if(!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            sLastError = IMParamJudge.getLastError();
        }
        else {
            result = IMPrivateRecentContacts.getInstance().remove(customUserID);
        }
        return result;
    }

    /**
     * 设置本类管理的数据（历史聊天记录）有改变通知回调。
     * @param l 监听器
     */
    public static void setOnDataChangedListener(IMSDK.OnDataChangedListener l) {
        sOnDataChangedListener = l;
    }

    /**
     * 用于查询最近联系人中所有消息没有读取过（未读）的聊天消息的数量
     * @return
     * 如果大于0，则表示最近联系人有未读消息<br>
     *   等于0，表示最近联系人没有未读消息 <br>
     */
    public static long getUnreadChatMessageCount() {
        long result = 0;
        ArrayList<String> aryCustomUserIDs = getUsersList();
        for(int i = 0; i < aryCustomUserIDs.size(); i++) {
            String cid = String.valueOf(aryCustomUserIDs.get(i));
            if(!IMParamJudge.isCustomUserIDLegal(cid)) {
                DTLog.e("!IMParamJudge.isCustomUserIDLegal(cid),customUserID=" + cid);
                sLastError = "IMSDK Error.";
                continue;
            }
            IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(cid);
            result += history.getUnreadMessageCount();
        }
        return result;
    }

    /**
     * 用于查询最近联系人中指定联系人用户的未读聊天消息的数量<br>
     * 
     * @param customUserID 指定的用户ID<br>
     * @return 该用户未读聊天消息的数量<br>
     */
    public static long getUnreadChatMessageCount(String customUserID) {
        IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(customUserID);
        return history.getUnreadMessageCount();
    }

    /**
     * 功能描述：<br>
     * 用于清空最近联系人中聊天消息全部用户未读聊天消息的数量<br>
     * @return true 表示确实有清除未读聊天消息；返回false则表示所有旧的数据都是已读，即没有任何未读聊天消息
     */
    public static boolean clearUnreadChatMessage() {
        boolean result = false;
        if(getUnreadChatMessageCount() == 0) {
            result = false;
        }
        else {
            result = true;
            ArrayList<String> aryCustomUserIDs = getUsersList();
            for(int i = 0; i < aryCustomUserIDs.size(); i++) {
                String cid = String.valueOf(aryCustomUserIDs.get(i));
                if(!IMParamJudge.isCustomUserIDLegal(cid)) {
                    DTLog.e("!IMParamJudge.isCustomUserIDLegal(cid),customUserID=" + cid);
                    sLastError = "IMSDK Error.";
                    result = false;
                    continue;
                }
                IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(cid);
                history.setUnreadMessageCount(0);
                history.saveFile();
            }
        }
        return result;
    }

    /**
     * 功能描述：<br>
     * 用于清空最近联系人中指定用户聊天消息未读聊天消息的数量<br>
     * @param customUserID 指定的用户ID，不能为空字符串。否则会返回false
     * @return
     * true 表示已清除该用户的未读计数
     * 
     * @note 当输入为空字符串时直接返回false<br>
     */
    public static boolean clearUnreadChatMessage(String customUserID) {
        boolean result = false;
        if(!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            sLastError = IMParamJudge.getLastError();
            result = false;
        }
        else {
            IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(customUserID);
            history.setUnreadMessageCount(0);
            history.saveFile();
            result = true;
        }
        return result;
    }

    /**
     * @return 上一次操作的错误日志
     */
    public static String getLastError() {
        return sLastError;
    }
}
