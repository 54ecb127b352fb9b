/*
 * Binds a list of CommonListInfo quotes to rows inflated from receive_quotate_list_item_layout,
 * building a fresh view on every getView call. Each row gets a tag label chosen by comparing its
 * position with the three indices stored by reFresh, and a name chosen by group id. It also gets
 * an HTML price line, a row of score icons for group 6, and a head image loaded through Glide or
 * HttpUtil. All view references go through the single shared holder field, which getView fills
 * before calling setIcon, so setIcon and the handler act on the row built most recently.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

public class PersonAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<CommonListInfo> arrayList;

    String imgurl = null;
    Thread thread;
    private boolean isok = false;
    /**
     * One holder is shared by every row: getView overwrites all its fields on each call, and
     * setIcon and the handler's message 89 act on whatever row it points to at that moment.
     */
    ViewHolder holder = new ViewHolder();
    /**
     * Row indices that get the lowest-price, highest-price and fastest labels; they default to 0,
     * so before the first reFresh row 0 gets the lowest-price label in any list of two or more
     * rows.
     */
    private int pricePosition;
    private int hightPosition;
    private int fastPosition;

    public PersonAdapter(Context context, ArrayList<CommonListInfo> arrayList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    /**
     * Only stores the indices and does not redraw anything; the new values take effect the next
     * time getView runs for a row.
     */
    public void reFresh(int pricePosition, int hightPosition, int fastPosition) {
        this.pricePosition = pricePosition;
        this.hightPosition = hightPosition;
        this.fastPosition = fastPosition;
    }

    /**
     * Message 88 shows a parse-error toast on mContext, and message 89 puts the Bitmap from
     * msg.obj into holder.head, meaning the head view of the last row getView built; any other
     * code is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    ToastUtil.showMsg(mContext, "数据解析错误");
                    break;
                case 89:
                    holder.head.setImageBitmap((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    class ViewHolder {
        TextView tv_title, tv_price, tv_tel, tv_time;
        ImageView tv_adopt_img;
        RoundedCornerImageView head;
        TextView tvNum;
        TextView tvSkill;
        TextView tvType;
        LinearLayout llRank;
    }

        @Override
        public int getCount() {
            return arrayList.size();

        }

        @Override
        public Object getItem(int position) {

            return arrayList.get(position);
        }

        /**
         * Ids are plain positions, so they change whenever items are inserted or removed.
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Inflates a new row on every call without using convertView, so each row starts from the
         * layout defaults and nothing set for one row leaks into another.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.receive_quotate_list_item_layout, null);

            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_tel = (TextView) view.findViewById(R.id.tel);
            holder.tv_time = (TextView) view.findViewById(R.id.time);
            holder.head = (RoundedCornerImageView) view.findViewById(R.id.person_head);
            holder.tv_adopt_img = (ImageView) view.findViewById(R.id.adopt_img);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holder.tvSkill = (TextView) view.findViewById(R.id.tv_skill);
            holder.tvType = (TextView) view.findViewById(R.id.tv_type);
            holder.llRank = (LinearLayout) view.findViewById(R.id.ll_rank);
            view.setTag(holder);

            final CommonListInfo info = arrayList.get(position);

            // A one-item list always shows the fastest label, whatever indices reFresh stored.
            if (arrayList.size() == 1) {
                // 最快速
                Drawable dra = mContext.getResources().getDrawable(R.drawable.ic_fast);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have zero size.
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                holder.tvType.setCompoundDrawables(null, dra, null, null);
                holder.tvType.setText("最快速");
            } else {
                // Checked in the order price, fast, high, so when two indices hold the same
                // position the earlier label wins; a row matching none keeps the layout's default
                // tvType text.
                if (position == pricePosition) {
                    Drawable dra = mContext.getResources().getDrawable(R.drawable.ic_low);       // 最低价
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    holder.tvType.setCompoundDrawables(null, dra, null, null);
                    holder.tvType.setText("最低价");
                } else if (position == fastPosition) {
                    Drawable dra = mContext.getResources().getDrawable(R.drawable.ic_fast);   // 最快速
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    holder.tvType.setCompoundDrawables(null, dra, null, null);
                    holder.tvType.setText("最快速");
                } else if (position == hightPosition) {
                    Drawable dra = mContext.getResources().getDrawable(R.drawable.ic_height);       // 最高价
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    holder.tvType.setCompoundDrawables(null, dra, null, null);
                    holder.tvType.setText("最高价");
                }

            }
            // Only status2 equal to 1 shows the adopt image; any other value leaves the freshly
            // inflated layout's default visibility.
            if (info.getStatus2() == 1) {
                holder.tv_adopt_img.setVisibility(View.VISIBLE);
            }
            // Group 5 shows the personal name and group 6 the company name; any other group keeps
            // the layout's default title.
            if (info.getGroupId() == 5) {
                holder.tv_title.setText(info.getTruename());
            } else if (info.getGroupId() == 6) {
                holder.tv_title.setText(info.getCompany());
            }
            holder.tv_time.setText(info.getBtime() + "报价");
            holder.tvNum.setText("与您合作 " + info.getCooperate() + " 次");
            // A null or empty value counts as zero; parseDouble accepts whole and decimal amounts.
            // Any non-zero value, negative included, takes the red-packet branch.
            if (info.getRedamount() != null && !"".equals(info.getRedamount().trim())
                    && Double.parseDouble(info.getRedamount().trim()) != 0) {
                // Html.fromHtml turns the font tags into gray labels around orange amounts; this
                // branch runs only when redamount parses to a non-zero number, and text that is
                // not a number makes parseDouble throw NumberFormatException out of getView.
                String str = "<font color='#696969'>红包可抵 </font>" +
                        "<font color='#f08300'>" + info.getRedamount() + "</font>" +
                        "<font color='#696969'> 元  |  </font>" +
                        "<font color='#f08300'>" + info.getPrice() + "</font>" +
                        "<font color='#696969'> 元</font>";
                holder.tv_price.setText(Html.fromHtml(str));
            } else {
                // Used for a null, blank or zero red-packet amount, so only the price is
                // highlighted.
                String str = "<font color='#696969'>不允许抵用红包  |  </font>" +
                        "<font color='#f08300'>" + info.getPrice() + "</font>" +
                        "<font color='#696969'> 元</font>";
                holder.tv_price.setText(Html.fromHtml(str));
            }
            // 如果是企业
            if (info.getGroupId() == 6) {
                // 隐藏技能认证
                holder.tvSkill.setVisibility(View.GONE);
                // 根据积分设置级别
                int rank = info.getScore();
                // Tiers are checked from the top: 120,001 and above use store_hg, 4,501 to 120,000
                // store_rg, 101 to 4,500 store_hz, and 0 to 100 store_hx, with 5 down to 1 icons
                // inside each tier. For example, a score of 250,000 falls in 200,001 to 400,000
                // and gets two store_hg icons. A negative score matches no branch, so llRank keeps
                // its layout children.
                if (rank >= 1500001) {
                    // 设置信皇冠
                    setIcon(5, R.drawable.store_hg);
                } else if (rank >= 800001 && rank <= 1500000) {
                    // 设置信皇冠
                    setIcon(4, R.drawable.store_hg);
                } else if (rank >= 400001 && rank <= 800000) {
                    // 设置信皇冠
                    setIcon(3, R.drawable.store_hg);
                } else if (rank >= 200001 && rank <= 400000) {
                    // 设置信皇冠
                    setIcon(2, R.drawable.store_hg);
                } else if (rank >= 120001 && rank <= 200000) {
                    // 设置信皇冠
                    setIcon(1, R.drawable.store_hg);
                } else if (rank >= 80001 && rank <= 120000) {
                    setIcon(5, R.drawable.store_rg);
                } else if (rank >= 40001 && rank <= 80000) {
                    setIcon(4, R.drawable.store_rg);
                } else if (rank >= 20001 && rank <= 40000) {
                    setIcon(3, R.drawable.store_rg);
                } else if (rank >= 10001 && rank <= 20000) {
                    setIcon(2, R.drawable.store_rg);
                } else if (rank >= 4501 && rank <= 10000) {
                    setIcon(1, R.drawable.store_rg);
                } else if (rank >= 3001 && rank <= 4500) {
                    setIcon(5, R.drawable.store_hz);
                } else if (rank >= 1801 && rank <= 3000) {
                    setIcon(4, R.drawable.store_hz);
                } else if (rank >= 601 && rank <= 1800) {
                    setIcon(3, R.drawable.store_hz);
                } else if (rank >= 301 && rank <= 600) {
                    setIcon(2, R.drawable.store_hz);
                } else if (rank >= 101 && rank <= 300) {
                    setIcon(1, R.drawable.store_hz);
                } else if (rank >= 51 && rank <= 100) {
                    setIcon(5, R.drawable.store_hx);
                } else if (rank >= 16 && rank <= 50) {
                    setIcon(4, R.drawable.store_hx);
                } else if (rank >= 11 && rank <= 15) {
                    setIcon(3, R.drawable.store_hx);
                } else if (rank >= 6 && rank <= 10) {
                    setIcon(2, R.drawable.store_hx);
                } else if (rank >= 0 && rank <= 5) {
                    setIcon(1, R.drawable.store_hx);
                }
            } else {
                // Rows outside group 6 keep tvSkill visible; only skill 0 changes its text and
                // turns it gray, while any other value leaves the layout's text.
                if (info.getSkill() == 0) {
                    holder.tvSkill.setText("技能未认证");
                    holder.tvSkill.setTextColor(mContext.getResources().getColor(R.color.common_color_gray));
                }
            }
            // A null or empty URL falls back to a bundled image: the default head for group 5 and
            // the company image for every other group.
            imgurl = info.getImgurl();
            if (imgurl == null || "".equals(imgurl)) {
                if (info.getGroupId() == 5)
                    Glide.with(mContext).load(R.drawable.im_head_default_1).into(holder.head);
                else
                    Glide.with(mContext).load(R.drawable.company_img).into(holder.head);

            } else {
                // Remote images are loaded by HttpUtil into the same head view.
                HttpUtil.setImageViewPicture(mContext, imgurl, holder.head);
            }
            return view;
        }

    /**
     * 设置星级图标
     */
    private void setIcon(int count, int value) {
        // Clears earlier icons so the row shows exactly count icons; a count of 0 or less leaves
        // it empty.
        holder.llRank.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in LayoutParams are in pixels, so the icons are spaced 5 px apart whatever the
        // screen density.
        params.leftMargin = 5;
        for (int i = 1; i <= count; i++) {
            ImageView iv = new ImageView(mContext);
            // The icon is set as the background, so the wrap_content view takes its size from the
            // drawable.
            iv.setBackgroundResource(value);
            holder.llRank.addView(iv, params);
        }
    }
}
