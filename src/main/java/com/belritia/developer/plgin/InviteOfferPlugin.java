/*
 * Adds an invite-quote entry to the chat input panel with an icon and fixed title; a tap opens
 * DemandAty for the current conversation partner. The partner id comes from the extension's target
 * id, and the user name from default shared preferences, empty when nothing is stored under
 * rongIMUserName.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belritia.app.DemandAty;
import com.belritia.app.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class InviteOfferPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rongim_liebiao);
    }

    @Override
    public String obtainTitle(Context context) {
        return "邀请报价";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        String toRongIMUserName = PreferenceManager.getDefaultSharedPreferences(
                fragment.getContext()).getString("rongIMUserName", "");
        Intent intent = new Intent(fragment.getContext(), DemandAty.class);
        // substring(3) drops the first three characters, so "yh-123" becomes "123"; a shorter id
        // throws. No conversation-type or fixed-id check is made here.
        intent.putExtra("toRongIMTargetId", rongExtension.getTargetId().substring(3));//以yh-开头已做过截取操作
        intent.putExtra("toRongIMUserName", toRongIMUserName);
        intent.putExtra("isFromInviteOfferPlugin", true);//代表是从邀请报价插件点击的
        fragment.getContext().startActivity(intent);
    }

    /**
     * Left empty, so no result is handled.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
