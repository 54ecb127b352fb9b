// Stand-in for RongCloud IMKit's ConversationFragment (support-library Fragment): the chat screen body
// for the conversation named by the hosting activity's intent data
// (rong://<package>/conversation/<type name>?targetId=..): the message list (newest last; the
// conversation's unread count is cleared on show) above the chat input (RongExtension, id rc_extension).
// Each message shows its sender (tap = ConversationBehaviorListener.onUserPortraitClick) and its content
// through the registered message item provider for its class, else as text. Taps and long presses go
// first to the ConversationBehaviorListener, then to the provider.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

/**
 * Unlike IMKit, which adds received messages as they arrive, this stub reloads the whole list from
 * RongIM only on resume, after a send and after an activity result. Rows are built in code on
 * every getView call, and convertView is never reused.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private final List<Message> messages = new ArrayList<Message>();
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setId(R.id.rc_extension);
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        if (conversationType == null) {
            return;
        }
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        // The whole history is loaded at once (count Integer.MAX_VALUE) rather than a page at a
        // time, which is what IMKit does as the user scrolls up.
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        messages.clear();
                        messages.addAll(list);
                        Collections.reverse(messages);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        refresh();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        pluginModule.onClick(this, extension);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
        refresh();
    }

    /** The one-line text of a message content without a provider. */
    public static CharSequence plainSummary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof FileMessage) {
            return "[文件] " + ((FileMessage) content).getName();
        }
        return "";
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = messages.get(position);
            final MessageContent content = message.getContent();
            final UIMessage uiMessage = new UIMessage(message);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);

            TextView sender = new TextView(context);
            final UserInfo senderInfo = content.getUserInfo() != null ? content.getUserInfo()
                    : RongIM.getInstance().getUserInfoFromCache(message.getSenderUserId());
            sender.setText(senderInfo != null && senderInfo.getName() != null ? senderInfo.getName()
                    : message.getSenderUserId());
            sender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if (l != null) {
                        l.onUserPortraitClick(context, conversationType, senderInfo != null ? senderInfo
                                : new UserInfo(message.getSenderUserId(), null, null));
                    }
                }
            });
            row.addView(sender);

            final IContainerItemProvider.MessageProvider<MessageContent> provider =
                    (IContainerItemProvider.MessageProvider<MessageContent>)
                            RongIM.getInstance().getMessageTemplate(content.getClass());
            final View body;
            if (provider != null) {
                body = provider.newView(context, row);
                provider.bindView(body, position, content, uiMessage);
            } else {
                TextView text = new TextView(context);
                text.setText(plainSummary(content));
                body = text;
            }
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if ((l == null || !l.onMessageClick(context, v, message)) && provider != null) {
                        provider.onItemClick(v, position, content, uiMessage);
                    }
                }
            });
            body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if ((l == null || !l.onMessageLongClick(context, v, message)) && provider != null) {
                        provider.onItemLongClick(v, position, content, uiMessage);
                    }
                    return true;
                }
            });
            row.addView(body);
            return row;
        }
    }
}
