package com.belritia.developer.plgin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belritia.app.R;
import com.belritia.entity.UserInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.message.RichContentMessage;

/**
 * 名片：把自己的名片（标题"我的名片"，链接为自己的手机主页）发到当前会话，
 * 点开由 CustomRichContentMessageItemProvider 打开网页。
 */
public class VisitingCardPlugin implements IPluginModule {

    private static final String CARD_URL = "http://shop-portal.example/wap/m.php?moduleid=2&username=";

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_businesscard);
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        Context context = fragment.getContext();
        UserInfo me = StringUtil.getUserInfo(context);
        if (me.getUserId() < 1) {
            ToastUtil.showMsg(context, "请先登录");
            return;
        }
        String name = me.getCompany() != null && me.getCompany().length() > 0 ? me.getCompany() : me.getUserName();
        RichContentMessage card = RichContentMessage.obtain("我的名片", name, me.getHead(), CARD_URL + me.getUserName());
        JSONObject extra = new JSONObject();
        try {
            extra.put("userid", me.getUserId());
            extra.put("username", me.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        card.setExtra(extra.toString());
        RongIM.getInstance().sendMessage(rongExtension.getConversationType(), rongExtension.getTargetId(), card, null);
    }

    /**
     * 名片直接发送，不打开其他界面，没有结果返回。
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
