/*
 * A Dialog that shows a menu of text items and turns each tap into a call on OnlineOrderListener.
 * Cancel calls close(); every other item calls getAction with its own fixed code from 1 to 7. The
 * index and isFav values given to the four-argument constructor change the layout when onCreate
 * builds the view: index 2 hides the top row and divider, and isFav 1 relabels the focus item. The
 * one-argument constructor leaves both at 0, so the layout stays as inflated.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;

public class WebMoreDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnlineOrderListener listener;
    /**
     * Only the value 2 has an effect: init then hides topLayout and lineView.
     */
    private int index;
    /**
     * Only the value 1 has an effect: init then replaces the focus item's text with a fixed label.
     */
    private int isFav;

    public WebMoreDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WebMoreDialog(Context context, int index, int isFav, int theme) {
        super(context, theme);
        this.context = context;
        this.index = index;
        this.isFav = isFav;
    }

    /**
     * close() is used for the cancel item only; getAction gets 1 for contact, 2 for focus, 3 for
     * order, 4 for back, 5 for share, 6 for instruct and 7 for history.
     */
    public interface OnlineOrderListener {
        void close();

        void getAction(int position);
    }

    /**
     * A null argument is ignored, so passing null cannot clear a listener that is already set.
     */
    public void setOnlineOrderListener(OnlineOrderListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in the constructor, so index and isFav are read when
        // the dialog is created.
        init();
    }

    private void init() {
        // It is inflated with no parent, and setContentView at the end of init makes it the
        // dialog's whole content.
        View view = LayoutInflater.from(context).inflate(
                R.layout.web_more_dialog_layout, null);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvContact = (TextView) view.findViewById(R.id.tv_contact);
        TextView tvFocus = (TextView) view.findViewById(R.id.tv_focus);
        TextView tvOrder = (TextView) view.findViewById(R.id.tv_order);
        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView tvInstruct = (TextView) view.findViewById(R.id.tv_instruct);
        TextView tvHistory = (TextView) view.findViewById(R.id.tv_history);

        View lineView = view.findViewById(R.id.line_view);
        LinearLayout topLayout = (LinearLayout) view
                .findViewById(R.id.top_layout);

        if (index == 2) {
            topLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        if (isFav == 1) {
            tvFocus.setText("进入品牌圈");
        }


        tvCancel.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvInstruct.setOnClickListener(this);
        tvHistory.setOnClickListener(this);


        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any item is tapped, since these calls do not check it
        // for null. No branch dismisses the dialog, so closing it is up to the listener.
        switch (v.getId()) {

            case R.id.tv_back:// 返回首页
                listener.getAction(4);
                break;
            case R.id.tv_cancel:// 取消退出
                listener.close();
                break;
            case R.id.tv_contact:// 联系商家
                listener.getAction(1);
                break;
            case R.id.tv_focus:// 关注品牌
                listener.getAction(2);
                break;
            case R.id.tv_order:
                listener.getAction(3);
                break;
            case R.id.tv_share:// 分享
                listener.getAction(5);
                break;
            case R.id.tv_instruct:
                listener.getAction(6);
                break;
            case R.id.tv_history:
                listener.getAction(7);
                break;
        }

    }

}
