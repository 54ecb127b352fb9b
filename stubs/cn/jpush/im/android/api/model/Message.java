// Stand-in for JMessage's Message: one message in a conversation, created by
// Conversation.createSendMessage and sent by JMessageClient.sendMessage.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.api.BasicCallback;

public class Message {
    /** Status values as this stand-in uses them. */
    public static final String CREATED = "created", SEND_SUCCESS = "send_success",
            SEND_FAIL = "send_fail", RECEIVED = "receive_success";

    private static int nextId = 1;

    private final int id;
    private final UserInfo fromUser;
    private final String targetId;
    private final MessageContent content;
    private final long createTime;
    /**
     * Status is a plain String holding the constants above, where JMessage uses its MessageStatus
     * enum.
     */
    String status;
    private BasicCallback sendCompleteCallback;

    public Message(UserInfo fromUser, String targetId, MessageContent content, String status) {
        synchronized (Message.class) {
            this.id = nextId++;
        }
        this.fromUser = fromUser;
        this.targetId = targetId;
        this.content = content;
        this.status = status;
        this.createTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getTargetID() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return sendCompleteCallback;
    }
}
