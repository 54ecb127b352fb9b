/*
 * Adds a transfer entry to the chat input panel that opens MoneyTransfer for the other party of a
 * one-to-one chat. It checks in the same order as the order plugin: three fixed target ids are
 * refused first, then non-private conversations, each with its own toast.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belritia.app.MoneyTransfer;
import com.belritia.app.R;
import com.belritia.util.ToastUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 点击自定义图标实现转帐功能
 */
public class TransferPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rongim_zz);
    }

    @Override
    public String obtainTitle(Context context) {
        return "转帐";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        Context context = fragment.getContext();
        Conversation.ConversationType conversationType = rongExtension.getConversationType();
        String rongIMTargetId = rongExtension.getTargetId();
        // Compared with the raw target id before the prefix is cut; matching ids are refused
        // whatever the conversation type.
        if ("88027006".equals(rongIMTargetId) || "88027005".equals(rongIMTargetId) || "88027000".equals(rongIMTargetId)) {
            ToastUtil.showMsg(context, "无法对客服转帐");
            return;
        }
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            Intent intent = new Intent(fragment.getContext(), MoneyTransfer.class);
            // For example a target id of "yh-42" is sent as "42"; ids under three characters make
            // substring throw.
            intent.putExtra("rongIMTargetId", rongIMTargetId.substring(3));//以yh-开头已做过截取操作
            // isVoice is always true when the transfer screen is opened from this entry.
            intent.putExtra("isVoice", true);
            context.startActivity(intent);
        } else {
            ToastUtil.showMsg(context, "无法在多人聊天中使用");
        }

    }

    /**
     * Left empty, so nothing returned from the transfer screen is handled here.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
