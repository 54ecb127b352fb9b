/*
 * Base model for one chat message, either a user-to-user IMUserMsg or a team IMTeamMsg. It holds
 * the sender, the client and server send times, the direction and the raw content string. For
 * audio, photo and file messages and for group membership notices, the content is JSON:
 * getExtraData parses it once into a cached JSONObject. The getters for file ID, audio duration,
 * group ID and affected member read keys from that object, and fall back to the raw content when a
 * key is missing. Type checks use instanceof against the two subclasses, so any other subclass
 * gets false, 0 or an empty string and a log line.
 */
package am.imsdk.model.ambase;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amim.IMUserMsg.UserMsgType;
import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.amimteam.IMTeamMsg.TeamMsgType;
import am.imsdk.model.base.BaseFileModel;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM消息的基类
 */
public abstract class IMBaseMsg extends BaseFileModel {
    private long mMsgID;// 消息ID

    private String mFromCustomUserID = "";// 消息的发送者条目ID

    private long mClientSendTime;// 消息的发送时间

    private long mServerSendTime;// 消息的服务器接收时间

    private String mContent = "";// 消息的真正内容

    private boolean mIsRecv;// 消息是我发送的，还是发送给我的，true：别人发的消息；false：自己发的消息

    public boolean isIsRecv() {
        return mIsRecv;
    }

    public void setIsRecv(boolean isRecv) {
        mIsRecv = isRecv;
    }

    public String getFromCustomUserID() {
        return mFromCustomUserID;
    }

    public void setFromCustomUserID(String fromCustomUserID) {
        mFromCustomUserID = fromCustomUserID;
    }

    public long getClientSendTime() {
        return mClientSendTime;
    }

    public void setClientSendTime(long clientSendTime) {
        mClientSendTime = clientSendTime;
    }

    public long getServerSendTime() {
        return mServerSendTime;
    }

    public void setServerSendTime(long serverSendTime) {
        mServerSendTime = serverSendTime;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getMsgID() {
        return mMsgID;
    }

    public void setMsgID(long msgID) {
        mMsgID = msgID;
    }

    /**
     * Cache for the parsed content. It stays null until getExtraData or getAudioDuration builds
     * it, and it is not rebuilt from mContent afterwards, so content set later is not reparsed
     * unless this field is replaced through setExtraData.
     */
    private JSONObject mExtraData;// 从mContent转过来的额外数据JSONObject

    /**
     * 获取当前IMBaseMsg的mExtraData
     * @return JSONObject类型mExtraData
     */
    public JSONObject getExtraData() {
        JSONObject result;
        if (null != mExtraData) {
            result = mExtraData;
        } else {
            // createExtraData assigns an empty object before any early return, so the result is
            // never null. For message types whose content is not JSON, it is simply an empty
            // object.
            createExtraData();
            result = mExtraData;
        }
        return result;
    }

    public void setExtraData(JSONObject extraData) {
        mExtraData = extraData;
    }

    /**
     * Maps the sender's custom ID to a numeric UID through IMUsersMgr. An ID that fails the
     * IMParamJudge check gives 0 and a log line instead of a lookup.
     */
    public long getFromUID() {
        long fromUID = 0;
        if (!IMParamJudge.isCustomUserIDLegal(mFromCustomUserID)) {
            DTLog.e("!IMParamJudge.isCustomUserIDLegal(mFromCustomUserID) , mFromCustomUserID=" + mFromCustomUserID);
        } else {
            fromUID = IMUsersMgr.getInstance().getUID(mFromCustomUserID);
        }
        return fromUID;
    }

    /**
     * Builds mExtraData only once. It first stores an empty object, then returns early for message
     * types with non-JSON content, for empty content, or when parsing fails, so every path leaves
     * a non-null object. Only audio, photo and file messages, team new-user and user-removed
     * messages, and user be-added and be-removed notices get parsed.
     */
    private void createExtraData() {
        if (null == mExtraData) {
            mExtraData = new JSONObject();
            // 只有特定类型的消息的mContent是json字符串，其他类型的消息不解析，保留空的mExtraData
            if ((this instanceof IMTeamMsg)) {
                IMTeamMsg teamMsg = (IMTeamMsg) this;
                if (!isAudioMsg() && !isPhotoMsg() && !isFileTextMsg()
                        && teamMsg.getTeamMsgType() != TeamMsgType.IMSDKGroupNewUser
                        && teamMsg.getTeamMsgType() != TeamMsgType.IMSDKGroupUserRemoved) {
                    return;
                }
            }

            if (this instanceof IMUserMsg) {
                IMUserMsg userMsg = (IMUserMsg) this;
                if (!isAudioMsg() && !isPhotoMsg() && !isFileTextMsg()
                        && userMsg.getUserMsgType() != UserMsgType.IMSDKGroupNoticeBeAdded
                        && userMsg.getUserMsgType() != UserMsgType.IMSDKGroupNoticeBeRemoved) {
                    return;
                }
            }

            if (null == mContent || 0 == mContent.length()) {
                DTLog.e("mContent == null");
                return;
            }

            try {
                // On malformed JSON the constructor throws before the assignment, so the empty
                // object stays. Key lookups in the getters then throw JSONException, which sends
                // them to their raw-content fallbacks.
                mExtraData = new JSONObject(mContent);
            } catch (JSONException e) {
                e.printStackTrace();
                DTLog.e("new JSONObject JSONException ! mContent=" + mContent);
            }
        }
    }

    /**
     * 该消息是否为音频消息
     * @return 为音频消息则返回true，否则返回false
     */
    public boolean isAudioMsg() {
        boolean result;
        // Only the two known subclasses are checked; any other subclass is logged and treated as
        // not audio. isPhotoMsg follows the same pattern.
        if (this instanceof IMUserMsg) {
            IMUserMsg userMsg = (IMUserMsg) this;
            result = (userMsg.getUserMsgType() == UserMsgType.Audio);
        } else {
            if (!(this instanceof IMTeamMsg)) {
                DTLog.e("!(this instanceof IMTeamMsg)");
                result = false;
            } else {
                IMTeamMsg teamMsg = (IMTeamMsg) this;
                result = (teamMsg.getTeamMsgType() == TeamMsgType.Audio);
            }
        }
        return result;
    }

    /**
     * 该消息是否为图片消息
     * @return 为图片消息则返回true，否则返回false
     */
    public boolean isPhotoMsg() {
        boolean result;
        if (this instanceof IMUserMsg) {
            IMUserMsg userMsg = (IMUserMsg) this;
            result = (userMsg.getUserMsgType() == UserMsgType.Photo);
        } else {
            if (!(this instanceof IMTeamMsg)) {
                DTLog.e("!(this instanceof IMTeamMsg)");
                result = false;
            } else {
                IMTeamMsg teamMsg = (IMTeamMsg) this;
                result = (teamMsg.getTeamMsgType() == TeamMsgType.Photo);
            }
        }
        return result;
    }

    /**
     * 该消息是否为文件消息
     * @return 为文件消息则返回true，否则返回false
     */
    public boolean isFileTextMsg() {
        // User messages accept three file text types and team messages two. The result starts
        // false, so an unknown subclass stays false after the log.
        boolean result = false;
        if (this instanceof IMUserMsg) {
            IMUserMsg userMsg = (IMUserMsg) this;
            result = ( userMsg.getUserMsgType() == UserMsgType.NormalFileText
                    || userMsg.getUserMsgType() == UserMsgType.CustomFileText
                    || userMsg.getUserMsgType() == UserMsgType.CustomViewFileText);
        } else {
            if (!(this instanceof IMTeamMsg)) {
                DTLog.e("!(this instanceof IMTeamMsg)");
            } else {
                IMTeamMsg teamMsg = (IMTeamMsg) this;
                result = ( teamMsg.getTeamMsgType() == TeamMsgType.NormalFileText
                        || teamMsg.getTeamMsgType() ==  TeamMsgType.CustomFileText);
            }
        }
        return result;
    }

    /**
     * 该消息是否有联网下载文件资源
     * @return 为音频、图片或文件消息则返回true，否则返回false
     */
    public boolean shouldHasFileID() {
        // Gates getFileID, and matches the audio, photo and file checks that let createExtraData
        // parse the content.
        return  isAudioMsg() || isPhotoMsg() || isFileTextMsg();
    }

    /**
     * 获取音频消息，图片消息或文件消息的文件ID
     * @return fileID (没有合法的fileID时返回空字符串)
     */
    public String getFileID() {
        if (!shouldHasFileID()) {
            DTLog.e("!shouldHasFileID()");
            return "";
        }

        String fileID;
        try {
            // An empty or unparsed extra object has no fileID key, so getString throws and the raw
            // content is used as the ID, for example content holding a bare ID rather than JSON.
            // Either value must still pass isFileIDLegal, or an empty string is returned.
            fileID = getExtraData().getString("fileID");
        } catch (JSONException e) {
            e.printStackTrace();
            fileID = mContent;
        }
        if (!IMParamJudge.isFileIDLegal(fileID)) {
            DTLog.e("!IMParamJudge.isFileIDLegal(fileID) , fileID=" + fileID);
            fileID = "";
        }
        return fileID;
    }

    /**
     * 设置音频消息，图片消息或文件消息的文件ID
     * @param fileID 文件ID
     */
    public void setFileID(String fileID) {
        if (!IMParamJudge.isFileIDLegal(fileID)) {
            DTLog.e("!IMParamJudge.isFileIDLegal(fileID), fileID=" + fileID);
            return;
        }

        try {
            // The ID is written into the cached object first, then a copy of it is serialized into
            // mContent. Putting null for progress removes that key from the copy only, so stored
            // content drops progress while the cache keeps it. Bare-ID content thus becomes
            // {"fileID":"..."}.
            getExtraData().put("fileID", fileID);// 修改extradata中的fileID
            JSONObject jo = new JSONObject(getExtraData().toString());
            jo.put("progress", null);
            mContent = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            DTLog.e("JSONException ! fileID=" + fileID + " getExtraData().toString()=" + getExtraData().toString());
        }
    }

    /**
     * 获取音频消息的时长
     * @return  SDK中把录音时间间隔>=1秒的音频消息的录音时长标示为实际秒，至于时间间隔<1秒的音频消息的录音时间间隔标示为1秒。
     */
    public long getAudioDuration() {
        // Non-audio messages and unknown subclasses return 0 before the content is touched.
        if (this instanceof IMUserMsg) {
            IMUserMsg userMsg = (IMUserMsg) this;
            if (userMsg.getUserMsgType() != UserMsgType.Audio) {
                DTLog.e("userMsg.mUserMsgType != UserMsgType.Audio , userMsg.mUserMsgType=" + userMsg.getUserMsgType());
                return 0;
            }
        } else {
            if (!(this instanceof IMTeamMsg)) {
                DTLog.e("!(this instanceof IMTeamMsg)");
                return 0;
            } else {
                IMTeamMsg teamMsg = (IMTeamMsg) this;
                if (teamMsg.getTeamMsgType() != TeamMsgType.Audio) {
                    DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.Audio , teamMsg.mTeamMsgType=" + teamMsg.getTeamMsgType());
                    return 0;
                }
            }
        }

        if (null == mExtraData) {
            createExtraData();
        }

        if (null == mExtraData) {
            DTLog.e("mExtraData == null");
            return 0;
        }

        // A missing key or an unreadable value leaves 0, which the rounding below turns into the
        // one-second minimum.
        long audioDuration = 0;// 音频消息的录音时长获取位置
        try {
            if (mExtraData.has("durationInMilliSeconds")) {
                audioDuration = mExtraData.getLong("durationInMilliSeconds");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rounds milliseconds to the nearest second: 1499 ms gives 1999/1000 = 1, 1500 ms gives 2,
        // and 300 ms gives 0.
        audioDuration = (audioDuration + 500) / 1000;

        // Any result of 0, including a missing duration, is reported as 1 second, so an audio
        // message never shows a zero length.
        if (0 == audioDuration) {
            audioDuration = 1;
        }
        return audioDuration;
    }

    /**
     * 获取消息中的groupID。
     * IMTeamMsg返回所属小组的ID；IMUserMsg的消息类型须为：
     * 1.IMSDKGroupNoticeBeAdded（我自己被别人添加到群里）
     * 2.IMSDKGroupNoticeBeRemoved（我自己被别人移除出群）
     * @return groupID 小组的ID
     */
    public String getGroupID() {
        String groupID;
        // Team messages return their numeric team ID as text without reading the content. User
        // messages yield a group only for the be-added and be-removed notices; all other cases
        // return an empty string.
        if (!(this instanceof IMUserMsg)) {
            if (!(this instanceof IMTeamMsg)) {
                DTLog.e("!(this instanceof IMTeamMsg)");
                groupID = "";
            } else {
                IMTeamMsg teamMsg = (IMTeamMsg) this;
                groupID = String.valueOf(teamMsg.getTeamID());
            }
        } else {
            IMUserMsg userMsg = (IMUserMsg) this;
            if (userMsg.getUserMsgType() == UserMsgType.IMSDKGroupNoticeBeAdded ||
                    userMsg.getUserMsgType() == UserMsgType.IMSDKGroupNoticeBeRemoved) {
                groupID = "";
                try {
                    // groupID starts empty, so a missing key falls through to the raw-content
                    // check below.
                    groupID = getExtraData().getString("groupID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!IMParamJudge.isGroupIDLegal(groupID)) {
                    if (!IMParamJudge.isGroupIDLegal(mContent)) {
                        DTLog.e("!IMParamJudge.isGroupIDLegal(mContent)");
                        groupID = "";
                    } else {
                        groupID = mContent;
                    }
                }
            } else {
                DTLog.e("userMsg.mUserMsgType != UserMsgType.IMSDKGroupNoticeBeAdded && userMsg.mUserMsgType != UserMsgType.IMSDKGroupNoticeBeRemoved ," +
                        "userMsg.mUserMsgType=" + userMsg.getUserMsgType());
                groupID = "";
            }
        }
        return groupID;
    }

    /**
     * 获取小组内“已有成员被移除小组”或者“有新组员被加入到小组”信息的组员ID
     * @return long类型UID
     */
    public long getOperationUID() {
        // Only team new-user and user-removed messages qualify; every other message returns 0.
        if (!shouldHasOperationUser()) {
            DTLog.e("!shouldHasOperationUser()");
            return 0;
        }

        long uid = 0;
        try {
            uid = getExtraData().getLong("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing or zero uid key falls back to the member's custom ID, resolved to a UID
        // through IMUsersMgr. An illegal custom ID gives 0.
        if (0 == uid) {
            String customUserID = getOperationCustomUserID();
            if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
                DTLog.e("!IMParamJudge.isCustomUserIDLegal(customUserID) , customUserID=" + customUserID);
                uid = 0;
            } else {
                uid = IMUsersMgr.getInstance().getUID(customUserID);
            }
        }
        return uid;
    }

    /**
     * 判定是否需要在此条数据中获取和小组成员相关的UID
     * @return boolean true：需要，false：不需要
     */
    public boolean shouldHasOperationUser() {
        boolean shouldHas = false;
        // Only IMTeamMsg is checked, so user messages return false here, including the group
        // be-added and be-removed notices.
        if (this instanceof IMTeamMsg) {
            IMTeamMsg teamMsg = (IMTeamMsg) this;
            if (teamMsg.getTeamMsgType() == TeamMsgType.IMSDKGroupNewUser ||
                    teamMsg.getTeamMsgType() == TeamMsgType.IMSDKGroupUserRemoved) {
                shouldHas = true;
            }
        }
        return shouldHas;
    }

    /**
     * 获取小组内“有已有组员被移除小组”或者“有新组员被加入到小组”信息的组员ID
     * @return String类型CustomUserID
     */
    public String getOperationCustomUserID() {
        if (!shouldHasOperationUser()) {
            DTLog.e("!shouldHasOperationUser()");
            return "";
        }

        String customUserID = "";
        try {
            customUserID = getExtraData().getString("customUserID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same fallback order as getGroupID: first the customUserID key, then the raw content,
        // then an empty string.
        if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            customUserID = mContent;
            if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
                DTLog.e("!IMParamJudge.isCustomUserIDLegal(customUserID)");
                customUserID = "";
            }
        }
        return customUserID;
    }

    /**
     * 获取用于注册消息"发送中"，"发送成功"，"发送失败"等这些状态变化的通知的key
     * @return String
     */
    public abstract String getSendStatusChangedNotificationKey();
}
