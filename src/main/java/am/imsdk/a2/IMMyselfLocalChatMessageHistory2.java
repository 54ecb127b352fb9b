package am.imsdk.a2;

import am.imsdk.action.IMAction;
import am.imsdk.action.fileserver.IMActionDownloadFile;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.im.IMPrivateRecentContacts;
import am.imsdk.model.im.IMUserChatMsgHistory;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.t.DTLog;

import imsdk.data.IMMyself;
import imsdk.data.localchatmessagehistory.IMChatMessage;

/**
* 本类定义了IMMyself相关的本地聊天消息历史记录功能
*
*
*/
public final class IMMyselfLocalChatMessageHistory2 {

    private static String sLastError;

    public static IMChatMessage getChatMessage(final String customUserID, int index) {
        IMChatMessage message = null;
        if(index < 0) {
            sLastError = "Illegal Index";
            DTLog.e("Illegal Index");
        }
        else {
            IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(customUserID);

            IMUserMsg userMsg = history.getUserMsg(index);
            if(userMsg == null) {
                DTLog.w("userMsg == null , customUserID=" + customUserID + " index=" + index);
            }
            else {
                message = userMsg.getUserChatMessage();
            }
        }
        return message;
    }

    public static IMChatMessage getLastChatMessage(final String customUserID) {
        IMChatMessage message = null;
        if(getChatMessageCount(customUserID) == 0) {
            DTLog.w("getChatMessageCount(customUserID) == 0");
        }
        else {
            message = getChatMessage(customUserID, 0);
        }
        return message;
    }

    public static long getChatMessageCount(String customUserID) {
        long count = 0;
        if(!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            sLastError = IMParamJudge.getLastError();
            DTLog.e("!IMParamJudge.isCustomUserIDLegal(customUserID)");
        }
        else if(!IMPrivateRecentContacts.getInstance().contains(customUserID)) {
            DTLog.w("!IMPrivateRecentContacts.getInstance().contains(customUserID)");
        }
        else {
            IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(customUserID);
            count = history.getAryUserMsgKeys().size();
        }
        return count;
    }

    public static void removeAllChatMessage(String customUserID) {
        if(!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            sLastError = IMParamJudge.getLastError();
        }
        else {
            IMUserChatMsgHistory history = IMUserMsgHistoriesMgr.getInstance().getUserChatMsgHistory(customUserID);
            history.removeFile();
        }
    }

    public static String getLastError() {
        return sLastError;
    }

    public static void downloadExpressionFile(final IMMyself.OnActionDownloadProgressListener l) {
        final IMActionDownloadFile downloadFile = new IMActionDownloadFile();
        downloadFile.mRealFileLength = 582045;
        downloadFile.mTimeoutInterval = 30l;
        downloadFile.mFileID = "c00491677735021792154de316703732c531514bce841cfe25872";
        downloadFile.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {

            @Override
            public void onActionPartiallyDone(double percentage) {
                l.onProgress(percentage);
            }
        };

        downloadFile.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

            @Override
            public void onActionDoneEnd() {
                l.onSuccess(downloadFile.mBuffer);
            }
        };

        downloadFile.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

            @Override
            public void onActionFailed(String error) {
                l.onFailure(error);
            }
        };

        downloadFile.begin();
    }
}
