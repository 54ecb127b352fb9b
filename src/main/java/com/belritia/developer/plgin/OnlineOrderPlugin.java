/*
 * Adds an order entry to the chat input panel that opens OnlineOrdersAty for the other party of a
 * one-to-one chat. onClick first refuses three fixed target ids, then any non-private
 * conversation, each with a toast, and only otherwise cuts the id prefix and starts the order
 * screen.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belritia.app.OnlineOrdersAty;
import com.belritia.app.R;
import com.belritia.util.ToastUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 点击自定义图标实现下单功能
 */
public class OnlineOrderPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rongim_xiadan);
    }

    @Override
    public String obtainTitle(Context context) {
        return "下单";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        Conversation.ConversationType conversationType = rongExtension.getConversationType();
        Context context = fragment.getContext();
        String rongIMTargetId = rongExtension.getTargetId();

        // These ids are compared against the untrimmed target id, and this check runs before the
        // conversation type is examined, so they are refused in every conversation type.
        if ("88027006".equals(rongIMTargetId) || "88027005".equals(rongIMTargetId) || "88027000".equals(rongIMTargetId)) {
            ToastUtil.showMsg(context, "无法对客服下单");
            return;
        }
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            Intent intent = new Intent(context, OnlineOrdersAty.class);
            // substring(3) keeps everything after the first three characters; an id shorter than
            // three characters throws StringIndexOutOfBoundsException.
            intent.putExtra("rongIMTargetId", rongIMTargetId.substring(3));//以yh-开头已做过截取操作
            context.startActivity(intent);
        } else {
            ToastUtil.showMsg(context, "无法在多人聊天中使用");
        }
    }

    /**
     * Left empty; the order screen is started without expecting a result.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
