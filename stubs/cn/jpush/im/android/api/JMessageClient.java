// Stand-in for JMessage's JMessageClient (JPush IM). The "IM server" lives in this process, in memory:
// registered accounts, each account's conversations and unread counts, groups and friend invitations.
// A new application context passed to init() starts a fresh server (as a fresh process would),
// holding an account for each user the backend stand-in seeds, under the IM password the app signs
// its users in with (UserLogin, AppStart), as the IM server of the running app would.
// Results reach callbacks on the main thread after the call returns (as from a network round trip).
// Result codes: 0 ok; the non-zero codes are the constants below.
// Registering signs the new account in (the app reads getMyInfo() right after a successful register).
// Event receivers registered with registerEventReceiver(obj) get onEvent(MessageEvent) or
// onEventMainThread(MessageEvent) called by reflection when a message reaches the logged-in user.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_FILE_NOT_FOUND = 871301;
    public static final int ERR_USER_NOT_EXIST = 801003;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_USER_EXISTS = 898001;
    public static final int ERR_GROUP_NOT_EXIST = 898002;

    private static Context context;
    private static String appKey = "";
    private static final String APP_PASSWORD = "<im-password>";
    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private static final Map<String, LinkedHashMap<String, Conversation>> conversations =
            new HashMap<String, LinkedHashMap<String, Conversation>>();
    private static final Map<Long, GroupInfo> groups = new HashMap<Long, GroupInfo>();
    private static final Map<String, List<String>> invitations = new HashMap<String, List<String>>();
    private static final List<Object> receivers = new ArrayList<Object>();
    private static String current;

    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) {
            return;
        }
        context = app;
        passwords.clear();
        users.clear();
        conversations.clear();
        groups.clear();
        invitations.clear();
        receivers.clear();
        current = null;
        appKey = "";
        for (String name : backend.Backend.seededUserNames()) {
            passwords.put(name, APP_PASSWORD);
        }
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("JPUSH_APPKEY") != null) {
                appKey = String.valueOf(info.metaData.get("JPUSH_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            appKey = "";
        }
    }

    /**
     * The msgRoaming argument is ignored in this stub. JMessage's own init uses it to turn message
     * roaming on or off.
     */
    public static void init(Context ctx, boolean msgRoaming) {
        init(ctx);
    }

    public static synchronized Context appContext() {
        return context;
    }

    public static synchronized String currentUserName() {
        return current;
    }

    public static void register(final String userName, final String password, final BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (passwords.containsKey(userName)) {
                code = ERR_USER_EXISTS;
            } else {
                passwords.put(userName, password);
                current = userName;
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            String known = passwords.get(userName);
            if (known == null) {
                code = ERR_USER_NOT_EXIST;
            } else if (!known.equals(password)) {
                code = ERR_WRONG_PASSWORD;
            } else {
                current = userName;
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static synchronized void logout() {
        current = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return current == null ? null : userInfoOf(current);
    }

    public static synchronized UserInfo userInfoOf(String userName) {
        if (userName == null) {
            return null;
        }
        UserInfo info = users.get(userName);
        if (info == null) {
            info = new UserInfo(userName, appKey);
            users.put(userName, info);
        }
        return info;
    }

    public static void registerEventReceiver(Object receiver) {
        synchronized (receivers) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    /** The owner's conversation with target; made when create is set (not stored for a null owner). */
    public static synchronized Conversation conversationOf(String owner, String target, boolean create) {
        LinkedHashMap<String, Conversation> mine = owner == null ? null : conversations.get(owner);
        Conversation conv = mine == null ? null : mine.get(target);
        if (conv == null && create) {
            conv = new Conversation(owner, target);
            if (owner != null) {
                if (mine == null) {
                    mine = new LinkedHashMap<String, Conversation>();
                    conversations.put(owner, mine);
                }
                mine.put(target, conv);
            }
        }
        return conv;
    }

    public static Conversation getSingleConversation(String userName) {
        return conversationOf(currentUserName(), userName, false);
    }

    /**
     * The appKey argument is ignored in this stub, so the lookup always uses the current user's
     * own app. JMessage's own method uses the key to find a conversation with a user of another
     * app.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return getSingleConversation(userName);
    }

    public static synchronized boolean deleteSingleConversation(String userName) {
        LinkedHashMap<String, Conversation> mine = current == null ? null : conversations.get(current);
        return mine != null && mine.remove(userName) != null;
    }

    /** The logged-in user's conversations, most recent message first. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>();
        LinkedHashMap<String, Conversation> mine = current == null ? null : conversations.get(current);
        if (mine != null) {
            list.addAll(mine.values());
        }
        java.util.Collections.sort(list, new java.util.Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static synchronized int getAllUnReadMsgCount() {
        int n = 0;
        LinkedHashMap<String, Conversation> mine = current == null ? null : conversations.get(current);
        if (mine != null) {
            for (Conversation c : mine.values()) {
                n += c.getUnReadMsgCnt();
            }
        }
        return n;
    }

    public static void sendMessage(Message message) {
        sendMessage(message, null);
    }

    public static void sendMessage(final Message message, MessageSendingOptions options) {
        final String from = message.getFromUser() == null ? null : message.getFromUser().getUserName();
        final String to = message.getTargetID();
        main().post(new Runnable() {
            @Override
            public void run() {
                int code;
                Message delivered = null;
                synchronized (JMessageClient.class) {
                    if (from == null || !from.equals(current)) {
                        code = ERR_NOT_LOGGED_IN;
                    } else if (!passwords.containsKey(to)) {
                        code = ERR_USER_NOT_EXIST;
                    } else {
                        code = 0;
                        delivered = new Message(userInfoOf(from), to, message.getContent(), Message.RECEIVED);
                        conversationOf(to, from, true).receive(delivered);
                    }
                }
                message.setStatus(code == 0 ? Message.SEND_SUCCESS : Message.SEND_FAIL);
                BasicCallback cb = message.getOnSendCompleteCallback();
                if (cb != null) {
                    cb.gotResult(code, message(code));
                }
                if (delivered != null && to.equals(currentUserName())) {
                    dispatch(new MessageEvent(delivered));
                }
            }
        });
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (avatar == null || !avatar.isFile()) {
                code = ERR_FILE_NOT_FOUND;
            } else {
                userInfoOf(current).setAvatar(avatar);
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final GroupInfo group;
        final int code;
        synchronized (JMessageClient.class) {
            group = current == null ? null : groups.get(groupId);
            code = current == null ? ERR_NOT_LOGGED_IN : group == null ? ERR_GROUP_NOT_EXIST : 0;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message(code), group);
            }
        });
    }

    public static void renameGroup(GroupInfo group, String name, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else {
                group.setGroupName(name);
                code = 0;
            }
        }
        answer(callback, code);
    }

    static void invite(String target, String reason, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (!passwords.containsKey(target)) {
                code = ERR_USER_NOT_EXIST;
            } else {
                List<String> list = invitations.get(target);
                if (list == null) {
                    list = new ArrayList<String>();
                    invitations.put(target, list);
                }
                list.add(current);
                code = 0;
            }
        }
        answer(callback, code);
    }

    private static void dispatch(Object event) {
        List<Object> copy;
        synchronized (receivers) {
            copy = new ArrayList<Object>(receivers);
        }
        for (Object r : copy) {
            for (Method m : r.getClass().getMethods()) {
                if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                        && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(r, event);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private static String message(int code) {
        switch (code) {
            case 0: return "Success";
            case ERR_NOT_LOGGED_IN: return "user not logged in";
            case ERR_FILE_NOT_FOUND: return "file not found";
            case ERR_USER_NOT_EXIST: return "user not exist";
            case ERR_WRONG_PASSWORD: return "invalid password";
            case ERR_USER_EXISTS: return "user exist";
            case ERR_GROUP_NOT_EXIST: return "group not exist";
            default: return "error";
        }
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message(code));
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
