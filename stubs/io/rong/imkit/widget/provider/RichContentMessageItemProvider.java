// Stand-in for RongCloud IMKit's RichContentMessageItemProvider: shows a RichContentMessage as title and
// text; a tap opens its link in the kit's web view screen, a long press offers to delete it.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.message.RichContentMessage;

@ProviderTag(messageContent = RichContentMessage.class)
public class RichContentMessageItemProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TextView(context));
        layout.addView(new TextView(context));
        return layout;
    }

    /**
     * Only title and text are bound here; unlike RongCloud's provider, which also loads the card's
     * image, getImgUrl is never shown.
     */
    @Override
    public void bindView(View v, int position, RichContentMessage content, UIMessage message) {
        LinearLayout layout = (LinearLayout) v;
        ((TextView) layout.getChildAt(0)).setText(content.getTitle());
        ((TextView) layout.getChildAt(1)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        return new SpannableString("[图文] " + (data.getTitle() == null ? "" : data.getTitle()));
    }

    @Override
    public void onItemClick(View view, int position, RichContentMessage content, UIMessage message) {
        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", content.getUrl());
        intent.setPackage(view.getContext().getPackageName());
        view.getContext().startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, RichContentMessage content, final UIMessage message) {
        OptionsPopupDialog.newInstance(view.getContext(), new String[]{"删除消息"})
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    }
                }).show();
    }
}
