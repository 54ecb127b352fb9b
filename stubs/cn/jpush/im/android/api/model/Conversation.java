// Stand-in for JMessage's Conversation: a one-to-one conversation of the logged-in user with a
// target user, holding its messages and unread count on the local IM server (JMessageClient).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {
    private final String owner;
    private final String targetId;
    private final List<Message> messages = new ArrayList<Message>();
    private int unread;

    public Conversation(String owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    /** The logged-in user's conversation with targetId (made if absent). */
    public static Conversation createSingleConversation(String targetId) {
        return JMessageClient.conversationOf(JMessageClient.currentUserName(), targetId, true);
    }

    public static Conversation createSingleConversation(String targetId, String appKey) {
        return createSingleConversation(targetId);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return targetId;
    }

    public Message createSendMessage(MessageContent content) {
        Message message = new Message(JMessageClient.userInfoOf(owner), targetId, content, Message.CREATED);
        synchronized (this) {
            messages.add(message);
        }
        return message;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    public synchronized long getLastMsgDate() {
        Message last = getLatestMessage();
        return last == null ? 0 : last.getCreateTime();
    }

    /** Called by the local server when a message arrives for the owner. */
    public synchronized void receive(Message message) {
        messages.add(message);
        unread++;
    }
}
