/*
 * Lists feedback and report entries, each row showing a masked user name, time, comment, title, a
 * price or order number, optional pictures, and a status badge with reply text. getView reuses row
 * views through a ViewHolder kept in the view tag, then fills every field from the PingLunInfo at
 * that position. Delete taps and content taps are passed out, with the row position, to the one
 * onItemDeleteListener set through setOnFeedbackDeleteClickListener, which has to be set before
 * any row is tapped.
 */
package com.belritia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.PingLunInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    private ArrayList<PingLunInfo> arrayList;
    private onItemDeleteListener mOnItemDeleteListener;
    private int type;

    /**
     * Keeps the caller's list itself; getCount and getView read it on every call.
     */
    public FeedbackAdapter(Context context, ArrayList<PingLunInfo> arrayList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);// 载入LayoutInfalter
        this.arrayList = arrayList;
    }

    /**
     * The same listener receives both delete taps and content taps.
     */
    public void setOnFeedbackDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public int getCount() {
        // 返回数组的长度
        return arrayList.size();
    }

    public PingLunInfo getItem(int position) {
        return arrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every field is written on each call, recycled or not, since a recycled row still shows the
     * previous entry; visibilities are set in both branches for the same reason.
     */
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // 观察convertView随ListView滚动情况
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feedback_list_layout,
                    null);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            // The title id comes from the R class of the cn.smssdk.gui package, not the app's own
            // R, so the inflated layout must contain a view with that id.
            holder.title = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.username = (TextView) convertView.findViewById(R.id.tv_id);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.head = (RoundedCornerImageView) convertView.findViewById(R.id.iv_head);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.delete = (TextView) convertView.findViewById(R.id.bt_delete);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.img_layout);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.feedback = (TextView) convertView.findViewById(R.id.tv_feedback);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Corner roundness is reapplied on every bind.
        holder.head.setRoundness(5);
        PingLunInfo info = arrayList.get(position);
        if (info != null) {
            // Only the first and last characters of the user name are shown, so "zhang" becomes
            // "z****g" and a one-letter name "a" becomes "a****a".
            holder.username.setText(info.getUsername().charAt(0) + "****"
                    + info.getUsername().charAt(info.getUsername().length() - 1));
            holder.time.setText(info.getTime());
            holder.content.setText(info.getComment());
            holder.title.setText(info.getTitle());

            // An order number, when present, takes the price slot. Without one, an empty price or
            // "0" shows a fixed text label; mid 25 shows the raw price, and any other mid puts a
            // fixed character before it, so price "30" shows as that character followed by 30.
            if (TextUtils.isEmpty(info.getOrderNum())) {
                if (TextUtils.isEmpty(info.getPrice()) || info.getPrice().equals("0")) {
                    holder.price.setText("面议");
                } else {
                    if (info.getMid() == 25) {
                        holder.price.setText(info.getPrice());
                    } else {
                        holder.price.setText("\uffe5" + info.getPrice());
                    }

                }
            } else {
                holder.price.setText(info.getOrderNum());
            }

            if (TextUtils.isEmpty(info.getTitle())) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
            }

            // The head picture is loaded only when a thumbnail address exists.
            if (!TextUtils.isEmpty(info.getUserThumb())) {
                HttpUtil.setImageViewPicture(mContext, info.getUserThumb(), holder.head);
            }

            // The whole picture block is hidden when there is no thumbnail.
            if (!TextUtils.isEmpty(info.getThumb())) {
                holder.imgLayout.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.img);
            } else {
                holder.imgLayout.setVisibility(View.GONE);
            }

            // Statuses 0 to 3 each pick a badge background and label; the reply is shown when
            // present, otherwise a fixed message for that status. Any other status leaves the
            // badge and feedback text as the view already had them.
            if (info.getStatus() == 0) {
                holder.state.setBackgroundResource(R.drawable.button_gray_corner);
                holder.state.setText("待处理");
                if (!TextUtils.isEmpty(info.getReply())) {
                    holder.feedback.setText(info.getReply());
                } else {
                    holder.feedback.setText("感谢您的反馈和举报，我们已经对您举报和反馈的事项进行核实，正等待处理！感谢您对于要啥APP的支持。");
                }
            } else if (info.getStatus() == 1) {
                holder.state.setBackgroundResource(R.drawable.button_orange_corner);
                holder.state.setText("受理中");
                if (!TextUtils.isEmpty(info.getReply())) {
                    holder.feedback.setText(info.getReply());
                } else {
                    holder.feedback.setText("感谢您的反馈和举报，我们已经对您举报和反馈的事项进行核实，正在受理中！感谢您对于要啥APP的支持。");
                }
            } else if (info.getStatus() == 2) {
                holder.state.setBackgroundResource(R.drawable.button_green_corner);
                holder.state.setText("已解决");
                if (!TextUtils.isEmpty(info.getReply())) {
                    holder.feedback.setText(info.getReply());
                } else {
                    holder.feedback.setText("感谢您的反馈和举报，我们已经对您举报和反馈的事项进行核实，并已处理完毕！感谢您对于要啥APP的支持。");
                }
            } else if (info.getStatus() == 3) {
                holder.state.setBackgroundResource(R.drawable.button_red_corner);
                holder.state.setText("未解决");
                if (!TextUtils.isEmpty(info.getReply())) {
                    holder.feedback.setText(info.getReply());
                } else {
                    holder.feedback.setText("感谢您的反馈和举报，我们已经对您举报和反馈的事项进行核实，尚未解决！感谢您对于要啥APP的支持。");
                }
            }

        }

        // Listeners are set again on each bind so they capture the current position; the delete
        // tap reports that position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onFeedbackDeleteClick(position);
            }
        });

        // Tapping the content area reports the same position through onItemClick.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row.
     */
    class ViewHolder {
        TextView content;// 备注
        TextView title;// 标题
        TextView time;// 时间
        TextView username;//用户名
        TextView price;//金额
        RoundedCornerImageView head;//头像
        ImageView img;//图片
        TextView delete;//删除
        RelativeLayout imgLayout;
        TextView state;//反馈状态
        TextView feedback;//反馈信息
        LinearLayout contentLayout;
    }

    /**
     * Both callbacks take the adapter position of the tapped row.
     */
    public interface onItemDeleteListener {
        void onFeedbackDeleteClick(int i);
        void onItemClick(int i);
    }
}
