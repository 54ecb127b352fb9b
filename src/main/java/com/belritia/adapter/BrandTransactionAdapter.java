/*
 * Shows trade entries in a ListView, each as either a plain sell row or a swipeable buy row built
 * on SlideLayout. Row actions are not handled here. Taps post a Message with what 106 to the
 * handler given to the constructor, carrying the row position in arg1 and the action in arg2. The
 * public slideLayout field tracks the buy row that is currently open. The state listener on every
 * buy row reads and updates it, so moving one row closes the recorded open one, and the arrow is
 * hidden while its row is open.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.view.SlideLayout;

import java.util.ArrayList;

public class BrandTransactionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CommonListInfo> arrayList;
    /**
     * Shared across all rows. It is set in onOpen, cleared in onClose only by the same layout, and
     * used in onMove to close the previously opened row.
     */
    public SlideLayout slideLayout = null;
    /**
     * A value of 1 lets a row become a buy row when it has a price. Any other value shows every
     * row as a sell row.
     */
    private int type;
    private Handler handler;
    private Intent intent;
    /**
     * Overwritten with the current item on each getView, and read only by the binding code in that
     * same call.
     */
    private CommonListInfo info;

    public BrandTransactionAdapter(Context mContext, ArrayList<CommonListInfo> arrayList, int type, Handler handler) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = arrayList;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public CommonListInfo getItem(int arg0) {
        return arrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.brand_transaction_list_item_layout, null);
            holder.tvBuyTitle = (TextView) convertView.findViewById(R.id.tv_buy_title);
            holder.tvBuyPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
            holder.tvSellTitle = (TextView) convertView.findViewById(R.id.tv_sell_title);
            holder.tvSellPrice = (TextView) convertView.findViewById(R.id.tv_sell_price);
            holder.sellChatLayout = (RelativeLayout) convertView.findViewById(R.id.sell_chat_layout);
            holder.buyChatLayout = (RelativeLayout) convertView.findViewById(R.id.buy_chat_layout);
            holder.buyInLayout = (RelativeLayout) convertView.findViewById(R.id.buy_in_layout);
            holder.sellLayout = (LinearLayout) convertView.findViewById(R.id.sell_layout);
            holder.buyLayout = (SlideLayout) convertView.findViewById(R.id.buy_layout);
            holder.ivOpen = (ImageView) convertView.findViewById(R.id.iv_open);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        info = arrayList.get(position);
        if (type == 1) {
            // With type 1 the price decides the form. An empty or null price gives a sell row with
            // a blank price; otherwise the row is a buy row, so a price of "25" shows "¥25".
            if (TextUtils.isEmpty(info.getPrice())) {
                holder.sellLayout.setVisibility(View.VISIBLE);
                holder.buyLayout.setVisibility(View.GONE);
                holder.tvSellTitle.setText(info.getTitle());
                holder.tvSellPrice.setText("");
            } else {
                holder.sellLayout.setVisibility(View.GONE);
                holder.buyLayout.setVisibility(View.VISIBLE);
                holder.tvBuyTitle.setText(info.getTitle());
                holder.tvBuyPrice.setText("¥" + info.getPrice());
            }
        } else {
            // Other types always use the sell form. The price gets a ¥ prefix when present and is
            // blanked otherwise, so a recycled row never keeps an old price.
            holder.sellLayout.setVisibility(View.VISIBLE);
            holder.buyLayout.setVisibility(View.GONE);
            holder.tvSellTitle.setText(info.getTitle());
            if (TextUtils.isEmpty(info.getPrice())) {
                holder.tvSellPrice.setText("");
            } else {
                holder.tvSellPrice.setText("¥" + info.getPrice());
            }
        }
        // holder is reassigned above, so this copy gives the anonymous listeners a variable they
        // can capture.
        ViewHolder finalHolder = holder;
        holder.ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this row's SlideLayout menu; the resulting onOpen callback records the row
                // and hides the arrow.
                finalHolder.buyLayout.openMenu();

            }
        });
        holder.buyInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // arg2 of 1 marks the buy action. The handler receives the row position, not the
                // item itself.
                Message msg = new Message();
                msg.what = 106;//购买
                msg.arg1 = position;
                msg.arg2 = 1;
                handler.sendMessage(msg);
            }
        });
        holder.sellChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // arg2 of 2 marks chat. The sell and buy chat areas send identical messages.
                Message msg = new Message();
                msg.what = 106;
                msg.arg1 = position;
                msg.arg2 = 2;
                handler.sendMessage(msg);
            }
        });
        holder.buyChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 106;
                msg.arg1 = position;
                msg.arg2 = 2;
                handler.sendMessage(msg);
            }
        });
       // Registered on each bind with this call's holder, so the arrow toggled in the callbacks
       // belongs to this row.
       holder.buyLayout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public void onOpen(SlideLayout layout) {
                slideLayout = layout;
                finalHolder.ivOpen.setVisibility(View.GONE);
            }

            @Override
            public void onMove(SlideLayout layout) {
                // Keeps only one buy row open: when a different row starts moving, the recorded
                // open row is closed.
                if (slideLayout != null && slideLayout != layout) {
                    slideLayout.closeMenu();
                }
            }

            @Override
            public void onClose(SlideLayout layout) {
                // A close from any row other than the recorded one leaves the record unchanged.
                if (slideLayout == layout) {
                    slideLayout = null;
                    finalHolder.ivOpen.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached views for one row. The sell and buy forms live in the same inflated layout and are
     * switched by visibility.
     */
    class ViewHolder {
        TextView tvBuyTitle, tvBuyPrice, tvSellTitle, tvSellPrice;
        RelativeLayout sellChatLayout, buyChatLayout, buyInLayout;
        LinearLayout sellLayout;
        ImageView ivOpen;
        SlideLayout buyLayout;
    }
}
