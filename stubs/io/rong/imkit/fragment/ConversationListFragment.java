// Stand-in for RongCloud IMKit's ConversationListFragment (support-library Fragment): lists the connected
// user's conversations of the types named as query parameters of the Uri given to setUri
// (rong://<package>/conversationlist?private=false&group=false...), newest first, each with its title,
// latest message and unread count; a tap opens the conversation (RongIM.startConversation).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * The list is fetched only in onResume, so a conversation that changes while the list is showing
 * does not appear until the fragment resumes again, unlike IMKit's list, which updates as messages
 * arrive.
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private BaseAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                Conversation c = conversations.get(position);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                title.setText(c.getUnreadMessageCount() > 0
                        ? c.getConversationTitle() + " (" + c.getUnreadMessageCount() + ")"
                        : c.getConversationTitle());
                row.addView(title);
                TextView latest = new TextView(context);
                latest.setText(c.getLatestMessage() == null ? "" : summary(c.getLatestMessage().getContent()));
                row.addView(latest);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
                        c.getConversationTitle());
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            // Only the presence of a type's parameter counts and its value is ignored, so
            // private=true still lists each private chat on its own row, where IMKit would fold
            // them into one aggregated item.
            if (uri == null || uri.getQueryParameter(t.getName()) != null) {
                types.add(t);
            }
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                conversations.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }

    @SuppressWarnings("unchecked")
    private static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                (IContainerItemProvider.MessageProvider<MessageContent>)
                        RongIM.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            Spannable s = provider.getContentSummary(content);
            return s == null ? "" : s;
        }
        return ConversationFragment.plainSummary(content);
    }
}
