/*
 * Shows a fixed list of ten tips. Each row takes its title, optional description and icon from the
 * same index in three parallel arrays. getView reuses rows through a ViewHolder kept in the view
 * tag, fills in the text and icon, and then sets up the trailing icEnd image for that position.
 * Positions 0, 4 and 6 check the stored login state before opening a screen, and position 1 opens
 * BrandClaimActivity directly. Positions 2, 3 and 5 pass the tap to the single host listener, and
 * positions 7 to 9 show an arrow marked not clickable.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.BrandClaimActivity;
import com.belritia.app.CustomListActivity;
import com.belritia.app.HotWordSetting;
import com.belritia.app.MyStore;
import com.belritia.app.R;
import com.belritia.app.UserLogin;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

public class GoblinExpandableAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the last Intent built by a click handler. Each handler overwrites it just before
     * starting its activity, so no state carries over from one tap to the next.
     */
    private Intent intent;
    private int userId;
    /**
     * Only one listener is kept, so a later call replaces the earlier one. Passing null makes taps
     * on positions 2, 3 and 5 do nothing.
     */
    public void setOnItemClickListener(OnViewItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * The callback takes no arguments, so the host cannot tell which of the three forwarding rows
     * was tapped.
     */
    public interface OnViewItemClickListener {
        void onItemClick();
    }

    private OnViewItemClickListener mOnItemClickListener = null;

    public GoblinExpandableAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        userId = StringUtil.getUserInfo(mContext).getUserId();

    }

    /**
     * The three arrays are parallel and indexed by row position, so all must stay at ten entries.
     * getCount reads only this array's length, so a shorter groupDescribe or groupIcon would throw
     * ArrayIndexOutOfBoundsException in getView.
     */
    private String[] groupArray = {
            "直说：名字", "直说：关键字", "“小妖  我要一辆奥迪A6”",
            "“订阅奥迪”", "“附近的宵夜”", "“给XX打电话”",  "“我的商铺”", "“搜索空调的需求/商品”", "“我的钱包”", "“转账给XXX”"
    };

    /**
     * An empty string marks a row with no subtitle, as at positions 7 to 9. getView hides the
     * description view for those rows.
     */
    private String[] groupDescribe = {
            "常用应用、电视台、报纸、电台、新闻、音乐", "想怎么最偷懒、最精准的获得就怎么说",
            "一句话智能发布需求，即可获得商家报价", "“订阅+关键词”  一句话即可获得客户需求",
            "附近的搬运工、附近的女装店、附近的...", "说了以后就可以直接播出电话",
            "建立商铺，设关键词连接商品、服务...", "",  "", ""
    };

    /**
     * Holds one icon resource per row. The same drawable may appear more than once, as at
     * positions 0 and 9.
     */
    private int[] groupIcon = {
            R.drawable.goblin_add_ic, R.drawable.goblin_order_ic, R.drawable.goblin_search_ic,
            R.drawable.goblin_view_ic, R.drawable.goblin_near_ic, R.drawable.goblin_trade_ic,
            R.drawable.goblin_fast_ic, R.drawable.goblin_intelligence_ic,
            R.drawable.goblin_wallet_ic, R.drawable.goblin_add_ic
    };

    @Override
    public int getCount() {
        return groupArray.length;
    }

    @Override
    public Object getItem(int i) {
        return groupArray[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a fresh row. A recycled row brings back
        // its ViewHolder from the tag set below, which avoids calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.goblin_tips_group_layout, null);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_layout);
            holder.groupTitle = (TextView) convertView
                    .findViewById(cn.smssdk.gui.R.id.tv_title);
            holder.groupDescribe = (TextView) convertView
                    .findViewById(R.id.tv_describe);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ic);
            holder.back = (ImageView) convertView.findViewById(R.id.iv_back);
            holder.icEnd = (ImageView) convertView.findViewById(R.id.ic_end);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupTitle.setText(groupArray[position]);

        holder.icon.setImageResource(groupIcon[position]);
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier position. For example, a row reused from position 7, which has an empty
        // description, must be made visible again for position 0.
        if(TextUtils.isEmpty(groupDescribe[position])){
            holder.groupDescribe.setVisibility(View.GONE);
        }else {
            holder.groupDescribe.setVisibility(View.VISIBLE);
            holder.groupDescribe.setText(groupDescribe[position]);
        }

        // The trailing icon's image and action depend only on position. Each case therefore
        // rewrites them on every bind, since a recycled view may have shown a different row
        // before.
        switch (position) {
            case 0:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(v -> {
                    // The login state is read again at tap time, so a login made after the list
                    // appears takes effect. A user id below 1 counts as not logged in, and the
                    // user is sent to UserLogin after a toast.
                    if (StringUtil.getUserInfo(mContext).getUserId() < 1) {
                        ToastUtil.showMsg(mContext, "请先登录");
                        intent = new Intent(mContext, UserLogin.class);
                        mContext.startActivity(intent);
                    } else {
                        intent = new Intent(mContext, CustomListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(v -> {
                    intent = new Intent(mContext, BrandClaimActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            case 2:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(view -> {
                    // The null check lets the adapter work with no host listener; in that case the
                    // tap is ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick();
                    }
                });
                break;

            case 3:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick();
                    }
                });
                break;
            case 4:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(view -> {
                    // The checks run in order. A user who is not logged in goes to login first. A
                    // user whose getIsPer() is 1 only gets a toast asking for a merchant account.
                    // Only the remaining users reach HotWordSetting.
                    if (StringUtil.getUserInfo(mContext).getUserId() < 1) {
                        ToastUtil.showMsg(mContext, "请先登录");
                        intent = new Intent(mContext, UserLogin.class);
                        mContext.startActivity(intent);
                    } else if (StringUtil.getUserInfo(mContext).getIsPer() == 1) {
                        ToastUtil.showMsg(mContext, "请使用商家账号");
                    } else {
                        intent = new Intent(mContext, HotWordSetting.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 5:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick();
                    }
                });
                break;

            case 6:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_white));
                holder.icEnd.setOnClickListener(view -> {
                    // Uses the same two-step gate as position 4, but ends at MyStore instead.
                    if (StringUtil.getUserInfo(mContext).getUserId() < 1) {
                        ToastUtil.showMsg(mContext, "请先登录");
                        intent = new Intent(mContext, UserLogin.class);
                        mContext.startActivity(intent);
                    } else if (StringUtil.getUserInfo(mContext).getIsPer() == 1) {
                        ToastUtil.showMsg(mContext, "请使用商家账号");
                    } else {
                        intent = new Intent(mContext, MyStore.class);
                        mContext.startActivity(intent);
                    }

                });
                break;
            case 7:
                // Rows 7 to 9 show the right-arrow drawable instead of the add icon. The icon is
                // marked not clickable and no new listener is attached for these rows.
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.right_icon));
                holder.icEnd.setClickable(false);
                break;
            case 8:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.right_icon));
                holder.icEnd.setClickable(false);
                holder.icEnd.setClickable(false);
                break;
            case 9:
                holder.icEnd.setImageDrawable(mContext.getResources().getDrawable(R.drawable.right_icon));
                holder.icEnd.setClickable(false);
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * Caches the child views of one row, stored in the row's tag, so getView can rebind without
     * further lookups.
     */
    class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView groupTitle;
        public TextView groupDescribe;
        public ImageView icon;
        public ImageView back;
        public ImageView icEnd;
    }

}
