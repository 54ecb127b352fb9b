// Stand-in for RongCloud IMKit's RongExtension: the chat input bar of a conversation screen. Built in
// code: [voice toggle][container: text input | hold-to-talk button][merchant-menu switch (hidden)]
// [plugins "+"][send], and below it the plugin panel (hidden until "+"), with the plugins of the
// registered extension modules for the conversation type. Send and plugin taps go to the
// IExtensionClickListener; a plugin's activity result is routed back to that plugin.
// There is no recorder on this machine: the hold-to-talk button records nothing.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IExtensionClickListener listener;
    private Fragment fragment;
    private final List<IPluginModule> plugins = new ArrayList<IPluginModule>();
    private EditText input;
    private LinearLayout pluginLayout;

    public RongExtension(Context context) {
        super(context);
        build(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);

        ImageView voiceToggle = new ImageView(context);
        voiceToggle.setId(R.id.rc_voice_toggle);
        voiceToggle.setImageResource(android.R.drawable.ic_btn_speak_now);
        bar.addView(voiceToggle);

        final LinearLayout container = new LinearLayout(context);
        container.setId(R.id.rc_container_layout);
        input = new EditText(context);
        container.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final Button talk = new Button(context);
        talk.setText("按住 说话");
        talk.setVisibility(GONE);
        container.addView(talk, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(container, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = input.getVisibility() == VISIBLE;
                input.setVisibility(toVoice ? GONE : VISIBLE);
                talk.setVisibility(toVoice ? VISIBLE : GONE);
            }
        });

        ImageView merchantSwitch = new ImageView(context);
        merchantSwitch.setId(R.id.rc_switch_merchant_to_menu);
        merchantSwitch.setImageResource(R.drawable.rong_qieh);
        merchantSwitch.setVisibility(GONE);
        bar.addView(merchantSwitch);

        ImageView pluginToggle = new ImageView(context);
        pluginToggle.setImageResource(android.R.drawable.ic_input_add);
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginLayout.setVisibility(pluginLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        bar.addView(pluginToggle);

        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (listener != null && text.trim().length() > 0) {
                    listener.onSendToggleClick(v, text);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        addView(bar);

        pluginLayout = new LinearLayout(context);
        pluginLayout.setId(R.id.rc_plugin_layout);
        pluginLayout.setOrientation(HORIZONTAL);
        pluginLayout.setVisibility(GONE);
        addView(pluginLayout);
    }

    /** Sets the conversation and fills the plugin panel for its type. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        pluginLayout.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(type));
        }
        for (int i = 0; i < plugins.size(); i++) {
            final IPluginModule plugin = plugins.get(i);
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(plugin.obtainTitle(getContext()));
            item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPluginClicked(plugin, position);
                    }
                }
            });
            pluginLayout.addView(item);
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Starts intent for the plugin; the result comes back to plugin.onActivityResult(requestCode, ...). */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        // Request codes above 255 lose their high bits here: 300 is sent as 44 and reaches the
        // plugin as 44. The library's RongExtension throws IllegalArgumentException for such
        // codes.
        fragment.startActivityForResult(intent, ((index + 1) << 8) | (requestCode & 0xff));
    }

    /** Called by the conversation screen with its activity results. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
