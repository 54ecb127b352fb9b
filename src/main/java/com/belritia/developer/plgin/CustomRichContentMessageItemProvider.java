/*
 * Handles taps on rich-content chat messages by reading a JSON payload from the message's extra
 * field and opening the app screen that matches it. onItemClick parses five ints and a name, then
 * walks one if/else chain keyed mostly on siteid, with nested choices on ali or typeid for some
 * sites. Each branch builds an explicit Intent carrying the ids that screen expects and starts it
 * from the tapped view's context, some after first writing values through StringUtil.
 */
package com.belritia.developer.plgin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belritia.app.CarpoolingDetails;
import com.belritia.app.GroupDetails;
import com.belritia.app.HotelDetails;
import com.belritia.app.HouseRentDetails;
import com.belritia.app.HouseSaleDetails;
import com.belritia.app.JobDetails;
import com.belritia.app.LogisticsDetails;
import com.belritia.app.MyStoreDetail;
import com.belritia.app.PurSerDetails;
import com.belritia.app.ResumeDetails;
import com.belritia.app.SecondDetails;
import com.belritia.app.TicketDetails;
import com.belritia.app.TogetherDetails;
import com.belritia.app.TravelDetails;
import com.belritia.util.StringUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.RichContentMessageItemProvider;
import io.rong.message.RichContentMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds this provider to RichContentMessage content; showReadState = true asks the IM kit to show
 * read state for these items.
 */
@ProviderTag(
        messageContent = RichContentMessage.class,
        showReadState = true
)
public class CustomRichContentMessageItemProvider extends RichContentMessageItemProvider {

    public CustomRichContentMessageItemProvider() {
    }

    /**
     * Replaces the base click handling: no super call is made. When extra is null or empty nothing
     * opens at all, not even for a card message.
     */
    @Override
    public void onItemClick(View view, int position, RichContentMessage content, UIMessage message) {
        String extra = content.getExtra();
        // Every id defaults to -1, and -1 matches no siteid branch, so a missing key falls to the
        // card check or the final fallback.
        int userId = -1;//用户id
        int siteId = -1;
        int itemId = -1;//编号
        int ali = -1;//子栏目id
        int catId = -1;
        String userName = null;
        int typeId = -1;
        if (!TextUtils.isEmpty(extra)) {
            try {
                // optInt and optString never throw, so a JSONException can only come from this
                // constructor; then every field keeps its default (ids -1, userName null) and the
                // dispatch below still runs.
                JSONObject object = new JSONObject(extra);
                userId = object.optInt("userid", -1);
                siteId = object.optInt("siteid", -1);
                itemId = object.optInt("itemid", -1);
                ali = object.optInt("ali", -1);
                catId = object.optInt("catid", -1);
                typeId = object.optInt("typeid", -1);
                // An absent key gives an empty string; userName stays null only when parsing
                // failed.
                userName = object.optString("username", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent;
            // Branches are tested in order and at most one starts an activity. Sites 2, 4, 8 and
            // 11 open the same generic detail screen as site 1 and the fallback, differing only in
            // passing false rather than true to savaType.
            if (2 == siteId || 4 == siteId || 8 == siteId || 11 == siteId) {
                StringUtil.savaType(view.getContext(), false);
                intent = new Intent(view.getContext(), PurSerDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("type", "详情");
                intent.putExtra("siteid", siteId);
                view.getContext().startActivity(intent);
            } else if (1 == siteId) {
                StringUtil.savaType(view.getContext(), true);
                intent = new Intent(view.getContext(), PurSerDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("type", "详情");
                intent.putExtra("siteid", siteId);
                view.getContext().startActivity(intent);
            } else if (10000 == siteId) { //我的店铺
                intent = new Intent(view.getContext(), MyStoreDetail.class);
                intent.putExtra("id", itemId);
                intent.putExtra("userId", userId);
                view.getContext().startActivity(intent);
            } else if (9 == siteId) {//招聘
                intent = new Intent(view.getContext(), JobDetails.class);
                // Integer.valueOf boxes the id, so this call resolves to the Serializable overload
                // of putExtra rather than the int one.
                intent.putExtra("id", Integer.valueOf(itemId));
                view.getContext().startActivity(intent);
            } else if (102 == siteId) {//简历
                intent = new Intent(view.getContext(), ResumeDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("isMy", false);
                view.getContext().startActivity(intent);
            } else if (75 == siteId) {//拼车
                intent = new Intent(view.getContext(), CarpoolingDetails.class);
                intent.putExtra("id", itemId);
                // typeid passes through unchanged, so an absent key sends -1.
                intent.putExtra("isCar", typeId);//是否是车找人
                view.getContext().startActivity(intent);
            } else if (6 == siteId) {//旅游
                // Only ali values 4, 5 and 6 open a screen; any other value, including -1, leaves
                // the tap without effect.
                if (5 == ali) {
                    intent = new Intent(view.getContext(), HotelDetails.class);
                    intent.putExtra("title", "酒店");
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                } else if (4 == ali) {
                    intent = new Intent(view.getContext(), TicketDetails.class);
                    intent.putExtra("title", "票务");
                    intent.putExtra("id", itemId);
                    intent.putExtra("siteid", 6);
                    view.getContext().startActivity(intent);
                } else if (6 == ali) {
                    intent = new Intent(view.getContext(), TravelDetails.class);
                    intent.putExtra("title", "旅游");
                    intent.putExtra("id", itemId);
                    intent.putExtra("siteid", 6);
                    view.getContext().startActivity(intent);
                }
            } else if (7 == siteId) {//房产
                // typeid 0 to 5 choose the screen; for example {"siteid":7,"typeid":2,"itemid":15}
                // opens HouseRentDetails with typeIndex 1 and id 15. Any other typeid opens
                // nothing.
                if (typeId == 0) {//出租
                    intent = new Intent(view.getContext(), HouseSaleDetails.class);
                    intent.putExtra("isSale", false);//是租房
                    StringUtil.savaSiteId(view.getContext(), 7, "出租");
                    StringUtil.savaType(view.getContext(), false);
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                } else if (1 == typeId) {//出售
                    intent = new Intent(view.getContext(), HouseSaleDetails.class);
                    intent.putExtra("isSale", true);//不是租房
                    StringUtil.savaSiteId(view.getContext(), 7, "出售");
                    StringUtil.savaType(view.getContext(), false);
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                } else if (2 == typeId) {//求租
                    intent = new Intent(view.getContext(), HouseRentDetails.class);
                    intent.putExtra("typeIndex", 1);
                    StringUtil.savaSiteId(view.getContext(), 7, "求租");
                    StringUtil.savaType(view.getContext(), false);
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                } else if (3 == typeId) {//求购
                    intent = new Intent(view.getContext(), HouseRentDetails.class);
                    intent.putExtra("typeIndex", 2);
                    StringUtil.savaSiteId(view.getContext(), 7, "求购");
                    StringUtil.savaType(view.getContext(), false);
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                } else if (4 == typeId) {//短租
                    intent = new Intent(view.getContext(), HouseRentDetails.class);
                    intent.putExtra("typeIndex", 3);
                    StringUtil.savaSiteId(view.getContext(), 7, "短租");
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                } else if (5 == typeId) {//合租
                    // Shared renting opens the generic detail screen rather than a property
                    // screen, passing siteid 7 and typeIndex 4.
                    intent = new Intent(view.getContext(), PurSerDetails.class);
                    intent.putExtra("typeIndex", 4);
                    intent.putExtra("siteid", 7);
                    StringUtil.savaType(view.getContext(), false);
                    StringUtil.savaSiteId(view.getContext(), 7, "合租");
                    intent.putExtra("id", itemId);
                    view.getContext().startActivity(intent);
                }
            } else if (5 == siteId) {//团购
                intent = new Intent(view.getContext(), GroupDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("index", typeId);
                view.getContext().startActivity(intent);
            } else if (70 == siteId) {//二手
                intent = new Intent(view.getContext(), SecondDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("siteid", 70);
                // Only typeid 1 counts as buying; every other value, including -1, gets isBuy 2
                // and the selling title.
                if (typeId == 1) {//买
                    intent.putExtra("isBuy", 1);
                    intent.putExtra("title", "二手买详情");
                } else {//卖
                    intent.putExtra("isBuy", 2);
                    intent.putExtra("title", "二手卖详情");
                }
                view.getContext().startActivity(intent);
            } else if (12 == siteId) {//物流
                intent = new Intent(view.getContext(), LogisticsDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("type", "物流详情");
                // whatType carries typeid as text, so a missing key arrives as "-1".
                intent.putExtra("whatType", String.valueOf(typeId));
                view.getContext().startActivity(intent);
            } else if (23858 == siteId) {//帖子
                intent = new Intent(view.getContext(), TogetherDetails.class);
                // This screen takes id and catid as strings; userName may be empty or null.
                intent.putExtra("id", String.valueOf(itemId));
                intent.putExtra("catid", String.valueOf(catId));
                intent.putExtra("username", userName);
                view.getContext().startActivity(intent);
            } else if ("我的名片".equals(content.getTitle())) {
                // An implicit action intent limited to this app's own package; it is the only
                // branch adding FLAG_ACTIVITY_NEW_TASK and passes the message URL instead of the
                // JSON ids.
                intent = new Intent("io.rong.imkit.intent.action.webview");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", content.getUrl());
                intent.setPackage(view.getContext().getPackageName());
                view.getContext().startActivity(intent);
            } else {//其他siteid跳转到详情
                // Any unlisted siteid, including -1 from a missing key or failed parse, gets the
                // same screen and savaType true as site 1.
                StringUtil.savaType(view.getContext(), true);
                intent = new Intent(view.getContext(), PurSerDetails.class);
                intent.putExtra("id", itemId);
                intent.putExtra("type", "详情");
                intent.putExtra("siteid", siteId);
                view.getContext().startActivity(intent);
            }
        } else {
            Log.e("TAG", "CustomRichContentMessageItemProvider---数据错误");
        }
    }


}
