// Stand-in for RongCloud IMKit's RongIM (IMKit 2.x). The "IM server" lives in this process, in memory:
// each user's conversations (messages, unread counts), the user/group names given by the refresh*Cache
// calls, and the registered message item providers. A new application context passed to init() starts
// a fresh store (as a fresh process would).
// connect(token): a non-empty token is taken to be the id of the user it was issued for; an empty one
// is refused (onTokenIncorrect). Results reach callbacks on the main thread after the call returns.
// A private message is also put into the target user's conversation with the sender (unread + 1);
// group/chatroom members are not known here, so those messages stay in the sender's conversation.
// startConversation opens rong://<package>/conversation/<type name>?targetId=..&title=.. (ACTION_VIEW).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.RichContentMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * All data lives in one singleton guarded by its own monitor; the data calls read or change the
 * store under that lock, then report through answer(), which posts to the main looper, so a
 * callback runs only after its call has returned. Message ids come from one counter shared by all
 * users, and a private send to another user takes two ids: the sender's copy first, then the
 * recipient's.
 */
public class RongIM {
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIM instance = new RongIM();
    private static Context context;
    private static ConversationBehaviorListener behaviorListener;

    private String currentUserId;
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private int nextMessageId = 1;
    private final Map<String, LinkedHashMap<String, Conv>> store = new HashMap<String, LinkedHashMap<String, Conv>>();
    private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private final Map<String, Group> groups = new HashMap<String, Group>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> providers =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider<?>>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        synchronized (instance) {
            if (app == context) {
                return;
            }
            context = app;
            instance.currentUserId = null;
            instance.status = ConnectionStatus.DISCONNECTED;
            instance.store.clear();
            instance.users.clear();
            instance.groups.clear();
            instance.providers.clear();
        }
        registerMessageTemplate(new RichContentMessageItemProvider());
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        final boolean ok = token != null && token.length() > 0;
        synchronized (instance) {
            if (ok) {
                instance.currentUserId = token;
                instance.status = ConnectionStatus.CONNECTED;
            } else {
                instance.status = ConnectionStatus.TOKEN_INCORRECT;
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess(token);
                    } else {
                        callback.onTokenIncorrect();
                    }
                }
            });
        }
    }

    public synchronized void logout() {
        currentUserId = null;
        status = ConnectionStatus.DISCONNECTED;
    }

    public synchronized ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    /**
     * Does nothing in this stub, unlike IMKit, which registers the content class so the library
     * can encode and decode messages of that type; here any MessageContent can be sent without
     * registering it.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /** Shows messages of the provider's @ProviderTag messageContent class with it (replacing an earlier one). */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            synchronized (instance) {
                instance.providers.put(tag.messageContent(), provider);
            }
        }
    }

    public synchronized IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentClass) {
        return providers.get(contentClass);
    }

    public void startConversation(Context ctx, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + ctx.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(ctx.getPackageName());
        ctx.startActivity(intent);
    }

    public void startPrivateChat(Context ctx, String targetUserId, String title) {
        startConversation(ctx, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context ctx, String groupId, String title) {
        startConversation(ctx, Conversation.ConversationType.GROUP, groupId, title);
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public synchronized void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }

    public synchronized UserInfo getUserInfoFromCache(String userId) {
        return users.get(userId);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
            Conversation.ConversationType... types) {
        List<Conversation> list = null;
        synchronized (this) {
            LinkedHashMap<String, Conv> mine = mine();
            if (mine != null) {
                List<Conversation.ConversationType> wanted = Arrays.asList(types);
                list = new ArrayList<Conversation>();
                for (Conv c : mine.values()) {
                    if (wanted.isEmpty() || wanted.contains(c.type)) {
                        list.add(snapshot(c));
                    }
                }
                Collections.sort(list, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        return Long.compare(b.getSentTime(), a.getSentTime());
                    }
                });
            }
        }
        answer(callback, list, list == null ? RongIMClient.ErrorCode.IPC_DISCONNECT : null);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation> callback) {
        Conversation conversation = null;
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            Conv c = find(type, targetId, false);
            if (c != null) {
                conversation = snapshot(c);
            }
        }
        answer(callback, conversation, connected ? null : RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
            int count, RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<Message>();
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            Conv c = find(type, targetId, false);
            if (c != null) {
                for (int i = c.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    Message m = c.messages.get(i);
                    if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) {
                        list.add(m);
                    }
                }
            }
        }
        answer(callback, list, connected ? null : RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            RongIMClient.ResultCallback<Message> callback) {
        Message sent = null;
        synchronized (this) {
            if (currentUserId != null && targetId != null) {
                if (content.getUserInfo() == null && users.containsKey(currentUserId)) {
                    content.setUserInfo(users.get(currentUserId));
                }
                long now = System.currentTimeMillis();
                sent = new Message(nextMessageId++, type, targetId, currentUserId, content, now);
                find(type, targetId, true).messages.add(sent);
                if (type == Conversation.ConversationType.PRIVATE && !targetId.equals(currentUserId)) {
                    Conv theirs = conv(targetId, type, currentUserId);
                    theirs.messages.add(new Message(nextMessageId++, type, currentUserId, currentUserId, content, now));
                    theirs.unread++;
                }
            }
        }
        answer(callback, sent, sent == null ? RongIMClient.ErrorCode.IPC_DISCONNECT : null);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            Conv c = find(type, targetId, false);
            if (c != null) {
                c.unread = 0;
            }
        }
        answer(callback, connected, connected ? null : RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            Conv c = find(type, targetId, false);
            if (c != null) {
                c.messages.clear();
                c.unread = 0;
            }
        }
        answer(callback, connected, connected ? null : RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            LinkedHashMap<String, Conv> mine = mine();
            if (mine != null) {
                mine.remove(key(type, targetId));
            }
        }
        answer(callback, connected, connected ? null : RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            LinkedHashMap<String, Conv> mine = mine();
            if (mine != null) {
                for (Conv c : mine.values()) {
                    for (int i = c.messages.size() - 1; i >= 0; i--) {
                        for (int id : messageIds) {
                            if (c.messages.get(i).getMessageId() == id) {
                                c.messages.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        answer(callback, connected, connected ? null : RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    /** The title shown for a conversation: the cached group/user name, else the target id. */
    public synchronized String titleOf(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo u = users.get(targetId);
            if (u != null && u.getName() != null) {
                return u.getName();
            }
        } else {
            Group g = groups.get(targetId);
            if (g != null && g.getName() != null) {
                return g.getName();
            }
        }
        return targetId;
    }

    private Conversation snapshot(Conv c) {
        Message latest = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        return new Conversation(c.type, c.targetId, titleOf(c.type, c.targetId), c.unread, latest);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private LinkedHashMap<String, Conv> mine() {
        return currentUserId == null ? null : store.get(currentUserId);
    }

    private Conv find(Conversation.ConversationType type, String targetId, boolean create) {
        if (currentUserId == null) {
            return null;
        }
        if (!create) {
            LinkedHashMap<String, Conv> m = store.get(currentUserId);
            return m == null ? null : m.get(key(type, targetId));
        }
        return conv(currentUserId, type, targetId);
    }

    private Conv conv(String owner, Conversation.ConversationType type, String targetId) {
        LinkedHashMap<String, Conv> m = store.get(owner);
        if (m == null) {
            m = new LinkedHashMap<String, Conv>();
            store.put(owner, m);
        }
        Conv c = m.get(key(type, targetId));
        if (c == null) {
            c = new Conv(type, targetId);
            m.put(key(type, targetId), c);
        }
        return c;
    }

    private static <T> void answer(final RongIMClient.ResultCallback<T> callback, final T value,
            final RongIMClient.ErrorCode error) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
